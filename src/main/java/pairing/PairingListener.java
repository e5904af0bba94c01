package pairing;

/**
 * Events of one pairing run; they arrive on the client's worker threads.
 */
public interface PairingListener {
    /** The TV shows its code now and waits for it. */
    void onSecretRequested();

    /** The TV accepted the code and knows this app's certificate from now on. */
    void onConnected();

    void onError(String message);
}
