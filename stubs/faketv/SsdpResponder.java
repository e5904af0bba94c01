/*
 * The SSDP side of a fake TV: a UDP socket on 127.0.0.1 (no multicast group is joined) that
 * answers every unicast M-SEARCH with the TV's SERVER, USN and LOCATION headers, as the app's
 * discovery sends its search to the one host and port its setting names.
 */
package faketv;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public class SsdpResponder {

    public final DatagramSocket socket;
    public final String answer;

    public SsdpResponder(int port, String server, String usn, String location, Consumer<String> log) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        answer = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=3600\r\nEXT:\r\nLOCATION: " + location + "\r\nSERVER: " + server
                + "\r\nST: ssdp:all\r\nUSN: " + usn + "\r\n\r\n";
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[2048];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    if (new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII).startsWith("M-SEARCH")) {
                        log.accept("M-SEARCH");
                        byte[] bytes = answer.getBytes(StandardCharsets.US_ASCII);
                        socket.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
                    }
                } catch (IOException e) {
                    // Closed by stop.
                }
            }
        }, "fake-tv-ssdp");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }
}
