/*
 * Stands for an LG webOS TV on this machine: a loopback fake that answers the discovery probe
 * (unicast SSDP search), serves its UPnP device description at the LOCATION it names, and speaks
 * the second-screen SSAP websocket (hello, register with a PIN it shows, ssap:// requests, the
 * pointer input socket), and logs every request it gets. Listens on 127.0.0.1 only.
 */
package faketv;

import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FakeLgTv {
    public static final String TARGET = "urn:lge-com:service:webos-second-screen:1";

    private final String name;
    private final String uuid = UUID.randomUUID().toString();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    /**
     * Issued client keys are held only in memory, so a new FakeLgTv treats every saved key as
     * unknown and the client must pair again; a real TV keeps them.
     */
    private final Set<String> clientKeys = Collections.synchronizedSet(new HashSet<>());
    private final Set<WebSocket> registered = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    private final DatagramSocket ssdp;
    private final Server server;
    private final HttpServer description;
    private volatile String pin;
    private volatile String pendingRegisterId;

    /** Port 0 picks a free port; see getSsdpPort() and getSsapPort(). */
    public FakeLgTv(int ssdpPort, int ssapPort, String name) throws IOException {
        this.name = name;
        ssdp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), ssdpPort));
        server = new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), ssapPort));
        server.setReuseAddr(true);
        // The UPnP device description that LOCATION names, on a free port (the SSAP port is a websocket).
        description = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        description.createContext("/", exchange -> FakeRokuTv.reply(exchange, 200, "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<device><friendlyName>" + name + "</friendlyName><manufacturer>LG Electronics</manufacturer></device></root>"));
    }

    public static void main(String[] args) throws Exception {
        int ssdpPort = args.length > 0 ? Integer.parseInt(args[0]) : 1900;
        int ssapPort = args.length > 1 ? Integer.parseInt(args[1]) : 3000;
        FakeLgTv tv = new FakeLgTv(ssdpPort, ssapPort, args.length > 2 ? args[2] : "[LG] webOS TV");
        tv.start();
        System.out.println("fake LG TV: SSDP udp 127.0.0.1:" + tv.getSsdpPort() + ", SSAP ws://127.0.0.1:" + tv.getSsapPort() + "/");
        Thread.currentThread().join();
    }

    public void start() throws InterruptedException {
        server.start();
        if (!server.started.await(5, TimeUnit.SECONDS)) {
            throw new IllegalStateException("SSAP server did not start");
        }
        description.start();
        Thread t = new Thread(this::answerProbes, "fake-lg-ssdp");
        t.setDaemon(true);
        t.start();
    }

    public void stop() throws InterruptedException {
        ssdp.close();
        description.stop(0);
        server.stop(1000);
    }

    public int getSsdpPort() {
        return ssdp.getLocalPort();
    }

    public int getSsapPort() {
        return server.getPort();
    }

    /** The PIN the TV shows for the pairing in progress, or null. */
    public String getPin() {
        return pin;
    }

    public List<String> getLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[fake LG TV] " + line);
    }

    private void answerProbes() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                ssdp.receive(packet);
                String search = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                if (!search.startsWith("M-SEARCH") || !(search.contains(TARGET) || search.contains("ssdp:all"))) {
                    continue;
                }
                log("probe from " + packet.getAddress().getHostAddress());
                byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nST: " + TARGET + "\r\nUSN: uuid:" + uuid + "::" + TARGET
                        + "\r\nSERVER: WebOS/4.1.0 UPnP/1.0\r\nLOCATION: http://127.0.0.1:" + description.getAddress().getPort()
                        + "/\r\nDLNADeviceName.lge.com: " + URLEncoder.encode(name, "UTF-8") + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                ssdp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (IOException e) {
                if (!ssdp.isClosed()) {
                    log("probe error " + e);
                }
            }
        }
    }

    private class Server extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Server(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            if (isPointer(conn)) {
                log("pointer socket opened");
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            registered.remove(conn);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            log("error " + ex);
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            if (isPointer(conn)) {
                // Pointer moves, clicks and button names sent on this socket are only logged;
                // nothing on a screen reacts to them as it would on a real TV.
                log("pointer " + text.trim().replace('\n', ' '));
                return;
            }
            try {
                onSsap(conn, new JSONObject(text));
            } catch (JSONException e) {
                log("bad message " + text);
            }
        }

        private boolean isPointer(WebSocket conn) {
            return conn.getResourceDescriptor().endsWith("netinput.pointer.sock");
        }
    }

    private void onSsap(WebSocket conn, JSONObject msg) throws JSONException {
        String type = msg.optString("type");
        String id = msg.optString("id");
        JSONObject payload = msg.optJSONObject("payload");
        if (payload == null) {
            payload = new JSONObject();
        }
        if ("hello".equals(type)) {
            log("hello");
            conn.send(new JSONObject().put("type", "hello").put("id", id).put("payload",
                    new JSONObject().put("deviceUUID", uuid).put("protocolVersion", 1).put("deviceOS", "webOS")).toString());
        } else if ("register".equals(type)) {
            String key = payload.optString("client-key", null);
            String pairingType = payload.optString("pairingType", "PROMPT");
            log("register pairingType=" + pairingType + (key != null ? " with client-key" : ""));
            if (key != null && clientKeys.contains(key)) {
                registered(conn, id, key);
            } else if ("PIN".equals(pairingType)) {
                pin = String.valueOf(10000000 + random.nextInt(90000000));
                pendingRegisterId = id;
                log("PIN shown " + pin);
                conn.send(response(id, new JSONObject().put("pairingType", "PIN").put("returnValue", true)));
            } else {
                // Any pairingType other than PIN registers at once with a fresh key, whereas a
                // real TV given PROMPT first shows a prompt and sends registered only after the
                // user accepts it.
                registered(conn, id, newKey());
            }
        } else if ("request".equals(type)) {
            String uri = msg.optString("uri");
            log("request " + uri + " " + payload);
            if ("ssap://pairing/setPin".equals(uri)) {
                if (pin != null && pin.equals(payload.optString("pin"))) {
                    conn.send(response(id, new JSONObject().put("returnValue", true)));
                    pin = null;
                    registered(conn, pendingRegisterId, newKey());
                } else {
                    log("wrong PIN");
                    error(conn, id, "401 wrong PIN");
                }
            } else if (!registered.contains(conn)) {
                error(conn, id, "401 insufficient permissions");
            } else if (uri.endsWith("/getPointerInputSocket")) {
                conn.send(response(id, new JSONObject().put("returnValue", true).put("socketPath",
                        "ws://127.0.0.1:" + server.getPort() + "/resources/" + Long.toHexString(random.nextLong()) + "/netinput.pointer.sock")));
            } else if ("ssap://system.launcher/launch".equals(uri)) {
                conn.send(response(id, new JSONObject().put("returnValue", true).put("id", payload.optString("id"))
                        .put("sessionId", Long.toHexString(random.nextLong()))));
            } else {
                // Every other URI, known or not, succeeds with returnValue true alone and has no
                // effect, so a request that reads state from a real TV, such as the volume, gets
                // no data back here.
                conn.send(response(id, new JSONObject().put("returnValue", true)));
            }
        } else {
            log("unknown " + msg);
        }
    }

    private void registered(WebSocket conn, String registerId, String key) throws JSONException {
        clientKeys.add(key);
        registered.add(conn);
        log("registered");
        conn.send(new JSONObject().put("type", "registered").put("id", registerId).put("payload", new JSONObject().put("client-key", key)).toString());
    }

    private String newKey() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private static String response(String id, JSONObject payload) throws JSONException {
        return new JSONObject().put("type", "response").put("id", id).put("payload", payload).toString();
    }

    private static void error(WebSocket conn, String id, String error) throws JSONException {
        conn.send(new JSONObject().put("type", "error").put("id", id).put("error", error).put("payload", new JSONObject()).toString());
    }
}
