/*
 * Stands for a Samsung Tizen TV: a fake that listens on 127.0.0.1 only. Its remote-control channel
 * is a secure websocket (port 8002 unless told otherwise, self-signed certificate) at
 * /api/v2/channels/samsung.remote.control: it answers a connection with the ms.channel.connect
 * event and a token, and logs each key command's DataOfCmd (KEY_VOLUP, ...). Its REST API on port
 * 8001 answers /api/v2/ with its name for the TV search, and /dmr with its UPnP device
 * description. With startSsdp it also answers the discovery's unicast SSDP search, naming /dmr. Run it with main (arguments: wss port, REST port, SSDP port), or
 * start and stop it from a test.
 */
package faketv;

import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

import pairing.ClientIdentity;

public class FakeSamsungTv {

    public static final Pattern KEY_COMMAND = Pattern.compile("\"DataOfCmd\"\\s*:\\s*\"([^\"]*)\"");

    public final List<String> log = new ArrayList<>();
    public final int port;
    public final int apiPort;
    public WebSocketServer server;
    public HttpServer api;
    public SsdpResponder ssdp;

    public FakeSamsungTv(int port, int apiPort) {
        this.port = port;
        this.apiPort = apiPort;
    }

    public synchronized void start() throws Exception {
        SSLContext ssl = ClientIdentity.generate("Fake Samsung TV").sslContext();
        CountDownLatch started = new CountDownLatch(1);

        FakeRokuTv.awaitFreePort(port);
        FakeRokuTv.awaitFreePort(apiPort);
        server = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                record("open " + handshake.getResourceDescriptor());
                if (handshake.getResourceDescriptor().startsWith("/api/v2/channels/samsung.remote.control")) {
                    conn.send("{\"event\":\"ms.channel.connect\",\"data\":{\"id\":\"fake-client-1\",\"clients\":[],\"token\":\"12345678\"}}");
                } else {
                    conn.close(1008, "unknown channel");
                }
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                Matcher matcher = KEY_COMMAND.matcher(message);
                record(matcher.find() ? matcher.group(1) : message);
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                // The app's TLS probe closes without a request; that is not worth logging.
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        server.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
        server.setReuseAddr(true);
        server.start();
        if (!started.await(5, TimeUnit.SECONDS)) {
            throw new IOException("port " + port + " did not open");
        }

        api = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), apiPort), 0);
        api.createContext("/api/v2/", exchange -> {
            record("GET " + exchange.getRequestURI().getPath());
            FakeRokuTv.reply(exchange, 200, "{\"id\":\"uuid:fake-samsung\",\"name\":\"Samsung Fake TV\",\"type\":\"Samsung SmartTV\","
                    + "\"uri\":\"http://127.0.0.1:" + apiPort + "/api/v2/\",\"device\":{\"name\":\"Samsung Fake TV\",\"ip\":\"127.0.0.1\"}}");
        });
        api.createContext("/dmr", exchange -> {
            record("GET " + exchange.getRequestURI().getPath());
            FakeRokuTv.reply(exchange, 200, "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                    + "<friendlyName>Samsung Fake TV</friendlyName><manufacturer>Samsung Electronics</manufacturer></device></root>");
        });
        api.start();
        System.out.println("Fake Samsung TV: wss://127.0.0.1:" + port + "/api/v2/channels/samsung.remote.control, http://127.0.0.1:" + apiPort + "/api/v2/");
    }

    public void record(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println("Fake Samsung TV got: " + line);
    }

    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Port 0 picks a free port; see ssdp.getPort(). */
    public synchronized void startSsdp(int ssdpPort) throws IOException {
        ssdp = new SsdpResponder(ssdpPort, "SHP, UPnP/1.0, Samsung UPnP SDK/1.0", "uuid:fake-samsung::urn:samsung.com:device:RemoteControlReceiver:1",
                "http://127.0.0.1:" + apiPort + "/dmr", this::record);
    }

    public synchronized void stop() throws InterruptedException {
        if (ssdp != null) {
            ssdp.stop();
            ssdp = null;
        }
        if (server != null) {
            server.stop(1000);
            server = null;
        }
        if (api != null) {
            api.stop(0);
            api = null;
        }
    }

    public static void main(String[] args) throws Exception {
        FakeSamsungTv tv = new FakeSamsungTv(args.length > 0 ? Integer.parseInt(args[0]) : 8002, args.length > 1 ? Integer.parseInt(args[1]) : 8001);
        tv.start();
        if (args.length > 2) {
            tv.startSsdp(Integer.parseInt(args[2]));
            System.out.println("Fake Samsung TV: SSDP on udp 127.0.0.1:" + tv.ssdp.getPort());
        }
    }
}
