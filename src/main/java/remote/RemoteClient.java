package remote;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

import app.commands.RemoteCommands;
import pairing.ClientIdentity;
import pairing.PairingClient;
import pairing.PairingListener;

/**
 * Android TV remote, protocol v2: a TLS connection to the TV's remote port with the app's own
 * certificate. A TV that does not know the certificate drops the connection; the client then pairs
 * on the pairing port (the TV shows a code, promptPin asks for it) and connects again. Once the
 * configure / set-active exchange is done, keys and app links go out as protobuf messages.
 */
public class RemoteClient {
    private static final String TAG = "RemoteClient";
    /** The TV's remote port; a setting so that a fake TV on this machine can be used. */
    public static int remotePort = 6466;
    /** Feature bits this remote announces in its configure and set-active answers. */
    private static final int FEATURES = 622;

    private final Context context;
    private String ip;
    private RemoteConnectionCallback callback;
    private PairingClient pairingClient;
    private volatile SSLSocket socket;
    private volatile boolean connected;

    public RemoteClient(Context context) {
        this.context = context;
    }

    public void connect(String ip, RemoteConnectionCallback callback) {
        this.ip = ip;
        this.callback = callback;
        new Thread(() -> open(true)).start();
    }

    public void submitPin(String pin) {
        if (pairingClient != null) {
            pairingClient.sendCode(pin);
        }
    }

    public void sendKey(RemoteCommands.RemoteCommand command, RemoteCommands.PressType pressType) {
        send(new ProtoMessage().put(10, new ProtoMessage()
                .put(1, command.code).put(2, pressType.direction)));
    }

    public void launchUrl(String url) {
        send(new ProtoMessage().put(90, new ProtoMessage().put(1, url)));
    }

    /**
     * Runs on its own thread for as long as the connection lives: it answers the TV's configure,
     * set-active and ping messages. A failure after the TCP connect and before set-active means
     * the TV refused the certificate, and pairing starts when pairIfRefused allows it.
     */
    private void open(boolean pairIfRefused) {
        boolean reached = false;
        try {
            SSLSocket s = (SSLSocket) ClientIdentity.get(context).sslContext().getSocketFactory().createSocket();
            s.connect(new InetSocketAddress(ip, remotePort), 5000);
            reached = true;
            s.startHandshake();
            socket = s;
            InputStream in = s.getInputStream();
            while (true) {
                handle(ProtoMessage.read(in));
            }
        } catch (Exception e) {
            close();
            if (connected) {
                connected = false;
                Log.d(TAG, "Connection closed: " + e.getMessage());
            } else if (reached && pairIfRefused) {
                pair();
            } else {
                callback.onError(String.valueOf(e.getMessage()));
            }
        }
    }

    private void handle(ProtoMessage message) throws IOException {
        if (message.has(1)) {
            ProtoMessage deviceInfo = new ProtoMessage()
                    .put(1, Build.MODEL == null ? "remote" : Build.MODEL)
                    .put(2, Build.MANUFACTURER == null ? "unknown" : Build.MANUFACTURER)
                    .put(3, 1).put(4, "1").put(5, context.getPackageName()).put(6, "1.0");
            write(new ProtoMessage().put(1, new ProtoMessage().put(1, FEATURES).put(2, deviceInfo)));
        } else if (message.has(2)) {
            write(new ProtoMessage().put(2, new ProtoMessage().put(1, FEATURES)));
            if (!connected) {
                connected = true;
                callback.onConnected();
            }
        } else if (message.has(8)) {
            write(new ProtoMessage().put(9, new ProtoMessage().put(1, message.getMessage(8).getInt(1))));
        }
    }

    private void pair() {
        pairingClient = new PairingClient(context);
        pairingClient.connect(ip, new PairingListener() {
            @Override
            public void onSecretRequested() {
                callback.promptPin();
            }

            @Override
            public void onConnected() {
                new Thread(() -> open(false)).start();
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    private void send(ProtoMessage message) {
        if (!connected) {
            Log.d(TAG, "Not connected, nothing sent");
            return;
        }
        try {
            write(message);
        } catch (IOException e) {
            Log.d(TAG, "Send failed: " + e.getMessage());
        }
    }

    private synchronized void write(ProtoMessage message) throws IOException {
        Socket s = socket;
        if (s == null) throw new IOException("Not connected");
        ProtoMessage.write(s.getOutputStream(), message);
    }

    private void close() {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
    }
}
