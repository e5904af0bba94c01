/*
 * Opens a WebSocket remote-control connection to a TV at a given host and reports the outcome to a
 * PairingListener on the UI thread. connect stores the listener and starts a background thread
 * that opens a TCP socket to port 8002 and layers TLS over it. The thread runs a handshake on that
 * socket, then creates and connects a TvWebSocketClient with the same socket factory and closes
 * the probe socket. Any failure calls onError. The first text frame from the TV calls onReady. A
 * single shared instance is held in a static field, and reset clears it together with the socket
 * and listener.
 */
package app.tvconnect;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import websocket.SocketClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class TvConnector {


    // Instance of the class
    public static TvConnector instance = null;

    public SocketClient socket;

    public PairingListener pairing;

    /**
     * Lazily creates the shared instance; the check and assignment are not synchronized, so
     * simultaneous first calls from two threads can each build one.
     */
    public static TvConnector getInstance(){
        if(instance == null){
            instance = new TvConnector();
        }
        return instance;
    }

    /**
     * The listener is stored before the thread starts so that callbacks from that thread find it
     * set.
     */
    public void connect(AppCompatActivity activity, String host, PairingListener pairing){
        this.pairing = pairing;
        new Thread(new TvConnector.ConnectRunnable(this, host, activity)).start();
    }

    public SocketClient getSocket(){
        return socket;
    }

    /**
     * Clearing the static field makes the next getInstance build a fresh connector. The WebSocket
     * itself is not closed here, and callbacks that fire later see a null listener and are
     * skipped.
     */
    public void reset(){
        socket = null;
        instance = null;
        pairing = null;
    }


    public class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        public TrustAllManager(AppCompatActivity activity) {
        }
    }

    /**
     * Runs the whole connect sequence off the UI thread; every listener call is posted back
     * through activity.runOnUiThread.
     */
    public class ConnectRunnable implements Runnable {

        private final TvConnector connector;
        private final String host;
        private final AppCompatActivity activity;

        ConnectRunnable(TvConnector connector, String host, AppCompatActivity activity) {
            this.connector = connector;
            this.host = host;
            this.activity = activity;
        }

        @Override
        public void run() {
            // The URL carries the host, port 8002, the remote-control channel path, a fixed name
            // query value and an empty token.
            String WSUrl = "wss://" + host + ":8002/api/v2/channels/samsung.remote.control?name=VW5pdmVyc2FsIFRWIFJlbW90ZQ==&token=";
            try {
                Log.i("TAG", " WSURL: " + WSUrl);

                KeyStore.getInstance(KeyStore.getDefaultType());

                URI uri = new URI(WSUrl);
                // Opens a direct TCP connection that bypasses proxies, with a 10000 ms connect
                // timeout, to the address resolved from the URI host.
                Socket clearSocket = new Socket(Proxy.NO_PROXY);
                try {
                    clearSocket.connect(new InetSocketAddress(InetAddress.getByName(uri.getHost()), 8002), 10000);
                } catch (IOException e) {
                    // Closes the socket on failure and rethrows, so the outer catch logs the error
                    // and calls notifyError.
                    clearSocket.close();
                    throw e;
                }

                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                // The context uses TrustAllManager as its only trust manager, and the same socket
                // factory later serves the WebSocket client.
                TrustManager[] trustManagers = {new TrustAllManager(activity)};
                sslContext.init(null, trustManagers, null);
                SSLSocketFactory socketFactory = sslContext.getSocketFactory();

                // autoClose is true, so closing sslSocket also closes clearSocket.
                SSLSocket sslSocket = (SSLSocket) socketFactory.createSocket(clearSocket, uri.getHost(), 8002, true);
                sslSocket.setSoTimeout(10000);

                try {
                    System.out.println("Starting SSL handshake...");
                    // The handshake succeeds before the WebSocket is created, and a handshake
                    // failure jumps straight to the error path.
                    sslSocket.startHandshake();

                    // The field is assigned before connect, so getSocket can return a client that
                    // is not yet open or that later fails.
                    socket = new TvWebSocketClient(uri);
                    socket.setSocketFactory(socketFactory);
                    socket.setConnectTimeout(10000);
                    socket.setReadTimeout(60000);
                    socket.connect();


                    sslSocket.close();

                    System.out.println();
                    System.out.println("No errors, certificate is already trusted");
                } catch (Exception e) {
                    System.out.println();
                    e.printStackTrace(System.out);
                    try {
                        sslSocket.close();
                    } catch (IOException ignored) {
                    }
                    notifyError();
                }


            } catch (URISyntaxException |  KeyStoreException | NoSuchAlgorithmException | IOException | KeyManagementException e) {
                Log.e("TAG", e.getMessage());
                notifyError();
            }
        }

        /**
         * Posts the error to the UI thread and checks the listener there, because reset may have
         * cleared it in the meantime.
         */
        private void notifyError() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pairing != null) {
                        pairing.onError();
                    }
                }
            });
        }


        public class TvWebSocketClient extends SocketClient {

            public TvWebSocketClient(URI serverUri) {
                super(serverUri);
            }

            @Override
            public void onException(Exception ex) {
                Log.d("TAG", "onException: ");
                activity.runOnUiThread(new ErrorNotifier(this));
            }

            @Override
            public void onOpen() {
                Log.d("TAG", "onOpen: ");
            }

            @Override
            public void onPingReceived(byte[] payload) {
                Log.d("TAG", "onPingReceived: ");
            }

            @Override
            public void onPongReceived(byte[] payload) {
                Log.d("TAG", "onPongReceived: ");
            }

            /**
             * Every incoming text frame posts onReady, not only the first one, so the listener can
             * be told more than once.
             */
            @Override
            public void onTextReceived(String message) {
                activity.runOnUiThread(new ReadyNotifier(this));
                Log.d("TAG", "onTextReceived: ");
            }

            @Override
            public void onBinaryReceived(byte[] bytes) {
                Log.d("TAG", "onBinaryReceived: ");
            }

            @Override
            public void onCloseReceived() {
                Log.d("TAG", "onCloseReceived: ");
            }

            private class ReadyNotifier implements Runnable {
                private final TvWebSocketClient client;

                ReadyNotifier(TvWebSocketClient client) {
                    this.client = client;
                }

                @Override
                public void run() {
                    if (pairing != null) {
                        pairing.onReady();
                    }
                }
            }

            private class ErrorNotifier implements Runnable {
                private final TvWebSocketClient client;

                ErrorNotifier(TvWebSocketClient client) {
                    this.client = client;
                }

                @Override
                public void run() {
                    if (pairing != null) {
                        pairing.onError();
                    }
                }
            }

        }


    }

}
