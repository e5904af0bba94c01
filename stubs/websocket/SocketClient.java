/*
 * Stands for the small Android websocket client library whose API the app was written against
 * (abstract onOpen/onTextReceived/onBinaryReceived/onPingReceived/onPongReceived/onException/
 * onCloseReceived, connect, send, timeouts, a socket factory for wss). That library is not served,
 * so this class hands the work on to Java-WebSocket. Like the library, it checks no host name for
 * wss: the socket factory it is given decides which certificates to trust.
 */
package websocket;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocketFactory;

public abstract class SocketClient {

    public final URI uri;
    public SSLSocketFactory socketFactory;
    public int connectTimeout = 0;
    public int readTimeout = 0;
    public WebSocketClient client;

    public SocketClient(URI uri) {
        this.uri = uri;
    }

    public abstract void onOpen();

    public abstract void onTextReceived(String message);

    public abstract void onBinaryReceived(byte[] data);

    public abstract void onPingReceived(byte[] data);

    public abstract void onPongReceived(byte[] data);

    public abstract void onException(Exception e);

    public abstract void onCloseReceived();

    public void setSocketFactory(SSLSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    public void setConnectTimeout(int milliseconds) {
        this.connectTimeout = milliseconds;
    }

    public void setReadTimeout(int milliseconds) {
        this.readTimeout = milliseconds;
    }

    /**
     * Opens the connection on a thread of its own; the callbacks tell how it went.
     */
    public void connect() {
        client = new WebSocketClient(uri, new org.java_websocket.drafts.Draft_6455(), null, connectTimeout) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                SocketClient.this.onOpen();
            }

            @Override
            public void onMessage(String message) {
                SocketClient.this.onTextReceived(message);
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                SocketClient.this.onBinaryReceived(data);
            }

            @Override
            public void onWebsocketPing(WebSocket conn, Framedata frame) {
                super.onWebsocketPing(conn, frame);
                SocketClient.this.onPingReceived(payload(frame));
            }

            @Override
            public void onWebsocketPong(WebSocket conn, Framedata frame) {
                SocketClient.this.onPongReceived(payload(frame));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                SocketClient.this.onCloseReceived();
            }

            @Override
            public void onError(Exception e) {
                SocketClient.this.onException(e);
            }

            @Override
            protected void onSetSSLParameters(SSLParameters parameters) {
                // No host-name check, as in the library this stands for.
            }
        };
        if (socketFactory != null) {
            client.setSocketFactory(socketFactory);
        }
        if (readTimeout > 0) {
            client.setConnectionLostTimeout(Math.max(1, readTimeout / 1000));
        }
        client.connect();
    }

    public void send(String message) {
        client.send(message);
    }

    public static byte[] payload(Framedata frame) {
        ByteBuffer buffer = frame.getPayloadData();
        byte[] data = new byte[buffer.remaining()];
        buffer.duplicate().get(data);
        return data;
    }
}
