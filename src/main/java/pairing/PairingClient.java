package pairing;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;

import javax.net.ssl.SSLSocket;

import remote.ProtoMessage;

/**
 * Pairs the app's certificate with an Android TV on its pairing port (TLS, protocol v2). The TV
 * shows six hex digits: the first byte checks the code, the last two bytes are the nonce. The
 * secret sent back is SHA-256 over both RSA keys and the nonce, and its first byte must equal the
 * check byte.
 */
public class PairingClient {
    /** The TV's pairing port; a setting so that a fake TV on this machine can be used. */
    public static int pairingPort = 6467;

    private static final int STATUS_OK = 200;
    private static final int ENCODING_HEXADECIMAL = 3;
    private static final int ROLE_INPUT = 1;

    private final Context context;
    private PairingListener listener;
    private volatile SSLSocket socket;
    private RSAPublicKey clientKey;
    private RSAPublicKey serverKey;

    public PairingClient(Context context) {
        this.context = context;
    }

    /** Runs the exchange up to the point where the TV shows its code, on a thread of its own. */
    public void connect(String ip, PairingListener listener) {
        this.listener = listener;
        new Thread(() -> {
            try {
                ClientIdentity identity = ClientIdentity.get(context);
                clientKey = identity.publicKey();
                socket = (SSLSocket) identity.sslContext().getSocketFactory().createSocket();
                socket.connect(new InetSocketAddress(ip, pairingPort), 5000);
                socket.startHandshake();
                serverKey = (RSAPublicKey) socket.getSession().getPeerCertificates()[0].getPublicKey();
                send(10, new ProtoMessage().put(1, context.getPackageName())
                        .put(2, Build.MODEL == null ? "remote" : Build.MODEL));
                receive(11);
                ProtoMessage encoding = new ProtoMessage().put(1, ENCODING_HEXADECIMAL).put(2, 6);
                send(20, new ProtoMessage().put(1, encoding).put(3, ROLE_INPUT));
                receive(20);
                send(30, new ProtoMessage().put(1, encoding).put(2, ROLE_INPUT));
                receive(31);
                listener.onSecretRequested();
            } catch (Exception e) {
                fail(e);
            }
        }).start();
    }

    /** Sends the secret made from the code the TV shows; blocks until the TV answers. */
    public void sendCode(String code) {
        try {
            if (socket == null) throw new IOException("Not connected");
            if (code.length() != 6) throw new IOException("The code has 6 hex digits");
            byte[] pin = new byte[3];
            for (int i = 0; i < 3; i++) {
                pin[i] = (byte) Integer.parseInt(code.substring(2 * i, 2 * i + 2), 16);
            }
            byte[] secret = computeSecret(clientKey, serverKey, new byte[]{pin[1], pin[2]});
            if (secret[0] != pin[0]) throw new IOException("Wrong code");
            send(40, new ProtoMessage().put(1, secret));
            receive(41);
            close();
            listener.onConnected();
        } catch (Exception e) {
            fail(e);
        }
    }

    public static byte[] computeSecret(RSAPublicKey client, RSAPublicKey server, byte[] nonce) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(unsigned(client.getModulus()));
        digest.update(unsigned(client.getPublicExponent()));
        digest.update(unsigned(server.getModulus()));
        digest.update(unsigned(server.getPublicExponent()));
        digest.update(nonce);
        return digest.digest();
    }

    /** Big-endian bytes without the sign byte that BigInteger adds. */
    private static byte[] unsigned(BigInteger value) {
        byte[] b = value.toByteArray();
        if (b.length > 1 && b[0] == 0) {
            byte[] t = new byte[b.length - 1];
            System.arraycopy(b, 1, t, 0, t.length);
            return t;
        }
        return b;
    }

    /** Each pairing message carries the protocol version, a status and one payload field. */
    private void send(int field, ProtoMessage payload) throws IOException {
        ProtoMessage.write(socket.getOutputStream(),
                new ProtoMessage().put(1, 2).put(2, STATUS_OK).put(field, payload));
    }

    private void receive(int field) throws IOException {
        ProtoMessage reply = ProtoMessage.read(socket.getInputStream());
        if (reply.getInt(2) != STATUS_OK) throw new IOException("Pairing refused, status " + reply.getInt(2));
        if (!reply.has(field)) throw new IOException("Unexpected pairing message");
    }

    private void fail(Exception e) {
        close();
        listener.onError(String.valueOf(e.getMessage()));
    }

    private void close() {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
    }
}
