/*
 * Stands for a Roku TV: a fake that speaks Roku's External Control Protocol (ECP) over HTTP on
 * 127.0.0.1 only (port 8060 unless told otherwise). It answers query/device-info and
 * the UPnP description at "/", accepts keypress, keydown and keyup posts, and logs every
 * request as "METHOD /path". With startSsdp it also answers the discovery's unicast SSDP search.
 * Run it with main (arguments: ECP port, SSDP port), or start and stop it from a test.
 */
package faketv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FakeRokuTv {

    public static final String DEVICE_INFO = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<device-info>"
            + "<udn>29380000-0000-1000-8000-000000000001</udn><serial-number>FAKE0000SR01</serial-number>"
            + "<device-id>SR0000000001</device-id><vendor-name>Roku</vendor-name><model-name>Fake Roku TV</model-name>"
            + "<friendly-device-name>Living Room Roku</friendly-device-name><user-device-name>Living Room Roku</user-device-name>"
            + "<power-mode>PowerOn</power-mode></device-info>\n";

    public final List<String> log = new ArrayList<>();
    public HttpServer server;
    public SsdpResponder ssdp;
    public int port;

    public FakeRokuTv(int port) {
        this.port = port;
    }

    public synchronized void start() throws IOException {
        awaitFreePort(port);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        System.out.println("Fake Roku TV: ECP on http://127.0.0.1:" + port + "/");
    }

    /** Port 0 picks a free port; see ssdp.getPort(). */
    public synchronized void startSsdp(int ssdpPort) throws IOException {
        ssdp = new SsdpResponder(ssdpPort, "Roku/12.0.0 UPnP/1.0 Roku/12.0.0", "uuid:roku:ecp:FAKE0000SR01",
                "http://127.0.0.1:" + port + "/", line -> {
                    synchronized (log) {
                        log.add(line);
                    }
                });
    }

    public synchronized void stop() {
        if (ssdp != null) {
            ssdp.stop();
            ssdp = null;
        }
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        synchronized (log) {
            log.add(method + " " + path);
        }
        System.out.println("Fake Roku TV got: " + method + " " + path);
        exchange.getRequestBody().readAllBytes();
        if (method.equals("GET") && path.equals("/query/device-info")) {
            reply(exchange, 200, DEVICE_INFO);
        } else if (method.equals("GET") && path.equals("/")) {
            reply(exchange, 200, "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                    + "<deviceType>urn:roku-com:device:player:1-0</deviceType><friendlyName>Living Room Roku</friendlyName>"
                    + "<manufacturer>Roku</manufacturer><modelName>Fake Roku TV</modelName><serialNumber>FAKE0000SR01</serialNumber>"
                    + "</device></root>");
        } else if (method.equals("POST") && path.matches("/(keypress|keydown|keyup)/.+")) {
            reply(exchange, 200, "");
        } else {
            reply(exchange, 404, "");
        }
    }

    /**
     * The app's ports are fixed, so another test run on this machine may hold one for a while:
     * waits up to 30 s for it to be free.
     */
    public static void awaitFreePort(int port) throws IOException {
        for (int attempt = 0; port != 0; attempt++) {
            try (ServerSocket probe = new ServerSocket()) {
                probe.setReuseAddress(true);
                probe.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
                return;
            } catch (BindException e) {
                if (attempt >= 120) {
                    throw e;
                }
                try {
                    Thread.sleep(250);
                } catch (InterruptedException interrupted) {
                    throw new IOException(interrupted);
                }
            }
        }
    }

    public static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.getResponseHeaders().set("Server", "Roku/12.0.0 UPnP/1.0 Roku/12.0.0");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        FakeRokuTv tv = new FakeRokuTv(args.length > 0 ? Integer.parseInt(args[0]) : 8060);
        tv.start();
        if (args.length > 1) {
            tv.startSsdp(Integer.parseInt(args[1]));
            System.out.println("Fake Roku TV: SSDP on udp 127.0.0.1:" + tv.ssdp.getPort());
        }
    }
}
