package app.tvconnect;

/**
 * Hears whether TvConnector reached the TV: onReady when the TV's remote-control channel answers,
 * onError when the websocket fails. Called on the UI thread.
 */
public interface PairingListener {
    void onReady();

    void onError();
}
