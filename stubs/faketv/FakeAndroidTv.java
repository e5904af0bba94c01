/*
 * Stands for an Android TV (remote protocol v2) on this machine: TLS on a pairing port and a
 * remote port, bound to 127.0.0.1 only. Pairing prints the six-hex-digit code the TV "shows" and
 * checks the secret the app sends; the remote port drops clients whose certificate was not paired,
 * and logs every key and app link it gets. Run: FakeAndroidTv [remotePort [pairingPort]]
 * (default 6466 6467; 0 picks free ports).
 */
package faketv;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import pairing.ClientIdentity;
import pairing.PairingClient;
import remote.ProtoMessage;

public class FakeAndroidTv {
    private final int wantedRemotePort;
    private final int wantedPairingPort;
    private final List<String> log = new ArrayList<>();
    /**
     * Paired certificates live only in this set for the object's lifetime, so each new
     * FakeAndroidTv makes every client pair again, while a real TV remembers clients it has
     * paired.
     */
    private final Set<String> pairedKeys = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private ClientIdentity identity;
    private SSLServerSocket remoteServer;
    private SSLServerSocket pairingServer;
    private volatile String pin;

    public FakeAndroidTv(int remotePort, int pairingPort) {
        this.wantedRemotePort = remotePort;
        this.wantedPairingPort = pairingPort;
    }

    public static void main(String[] args) throws Exception {
        FakeAndroidTv tv = new FakeAndroidTv(args.length > 0 ? Integer.parseInt(args[0]) : 6466,
                args.length > 1 ? Integer.parseInt(args[1]) : 6467);
        tv.start();
        System.out.println("FakeAndroidTv on 127.0.0.1: remote port " + tv.getRemotePort()
                + ", pairing port " + tv.getPairingPort());
        Thread.currentThread().join();
    }

    public void start() throws Exception {
        identity = ClientIdentity.generate("FakeAndroidTv");
        remoteServer = listen(wantedRemotePort);
        pairingServer = listen(wantedPairingPort);
        acceptLoop(remoteServer, this::serveRemote);
        acceptLoop(pairingServer, this::servePairing);
    }

    public void stop() {
        try {
            remoteServer.close();
            pairingServer.close();
        } catch (IOException ignored) {
        }
    }

    public int getRemotePort() {
        return remoteServer.getLocalPort();
    }

    public int getPairingPort() {
        return pairingServer.getLocalPort();
    }

    /** The code shown by the last pairing, or null before any. */
    public String getPin() {
        return pin;
    }

    public List<String> getLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Waits up to timeoutMs for a log line equal to entry. */
    public boolean awaitLog(String entry, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (log) {
            while (!log.contains(entry)) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) return false;
                log.wait(left);
            }
            return true;
        }
    }

    private void log(String line) {
        System.out.println("FakeAndroidTv: " + line);
        synchronized (log) {
            log.add(line);
            log.notifyAll();
        }
    }

    private SSLServerSocket listen(int port) throws Exception {
        SSLServerSocket server = (SSLServerSocket) identity.sslContext().getServerSocketFactory()
                .createServerSocket(port, 5, InetAddress.getLoopbackAddress());
        server.setNeedClientAuth(true);
        return server;
    }

    private interface Session {
        void serve(SSLSocket socket) throws Exception;
    }

    private void acceptLoop(SSLServerSocket server, Session session) {
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    SSLSocket socket = (SSLSocket) server.accept();
                    Thread worker = new Thread(() -> {
                        try (Socket s = socket) {
                            session.serve(socket);
                        } catch (Exception e) {
                            log("connection ended: " + e.getMessage());
                        }
                    });
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private static RSAPublicKey peerKey(SSLSocket socket) throws Exception {
        socket.startHandshake();
        return (RSAPublicKey) socket.getSession().getPeerCertificates()[0].getPublicKey();
    }

    private static String id(RSAPublicKey key) {
        return key.getModulus().toString(16);
    }

    private static void reply(OutputStream out, int status, int field, ProtoMessage payload) throws IOException {
        ProtoMessage m = new ProtoMessage().put(1, 2).put(2, status);
        ProtoMessage.write(out, payload == null ? m : m.put(field, payload));
    }

    private void servePairing(SSLSocket socket) throws Exception {
        RSAPublicKey client = peerKey(socket);
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        ProtoMessage request = ProtoMessage.read(in);
        log("pairing request from " + request.getMessage(10).getString(2));
        reply(out, 200, 11, new ProtoMessage().put(1, "FakeAndroidTv"));
        ProtoMessage.read(in);
        ProtoMessage encoding = new ProtoMessage().put(1, 3).put(2, 6);
        reply(out, 200, 20, new ProtoMessage().put(1, encoding).put(3, 1));
        ProtoMessage.read(in);
        byte[] nonce = new byte[2];
        random.nextBytes(nonce);
        byte[] secret = PairingClient.computeSecret(client, identity.publicKey(), nonce);
        // A real TV shows this code on its screen; here a tester can read it only from the log
        // line below or from getPin.
        pin = String.format("%02X%02X%02X", secret[0], nonce[0], nonce[1]);
        log("shows PIN " + pin);
        reply(out, 200, 31, new ProtoMessage());
        byte[] got = ProtoMessage.read(in).getMessage(40).getBytes(1);
        if (Arrays.equals(got, secret)) {
            synchronized (pairedKeys) {
                pairedKeys.add(id(client));
            }
            log("paired");
            reply(out, 200, 41, new ProtoMessage().put(1, secret));
        } else {
            log("pairing refused: wrong secret");
            reply(out, 402, 0, null);
        }
    }

    private void serveRemote(SSLSocket socket) throws Exception {
        RSAPublicKey client = peerKey(socket);
        synchronized (pairedKeys) {
            if (!pairedKeys.contains(id(client))) {
                log("remote: unknown certificate, closed");
                return;
            }
        }
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        ProtoMessage deviceInfo = new ProtoMessage().put(1, "FakeAndroidTv").put(2, "fake")
                .put(3, 1).put(4, "1").put(5, "faketv").put(6, "1.0");
        ProtoMessage.write(out, new ProtoMessage().put(1, new ProtoMessage().put(1, 622).put(2, deviceInfo)));
        ProtoMessage.read(in);
        ProtoMessage.write(out, new ProtoMessage().put(2, new ProtoMessage().put(1, 622)));
        ProtoMessage.read(in);
        log("remote: connected");
        // Only key presses and app links are acted on, by logging them; other messages get no
        // answer and change nothing, whereas a real TV responds to them.
        while (true) {
            ProtoMessage m = ProtoMessage.read(in);
            if (m.has(10)) {
                ProtoMessage key = m.getMessage(10);
                long direction = key.getInt(2);
                log("key " + key.getInt(1) + " " + (direction == 3 ? "SHORT" : direction == 1 ? "START_LONG" : "END_LONG"));
            } else if (m.has(90)) {
                log("app link " + m.getMessage(90).getString(1));
            }
        }
    }
}
