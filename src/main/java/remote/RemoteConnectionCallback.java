package remote;

/**
 * Events of the remote connection; they arrive on the client's worker threads.
 */
public interface RemoteConnectionCallback {
    /** The TV does not know this app yet and shows a code that submitPin must answer. */
    void promptPin();

    /** Keys and app links can be sent from now on. */
    void onConnected();

    void onError(String message);
}
