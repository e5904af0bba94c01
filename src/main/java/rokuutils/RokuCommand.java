package rokuutils;

/**
 * The ECP queries that a CommandTask runs, each with its path under the TV's base URL. Key presses
 * take an argument and go through RokuClient.keypress.
 */
public enum RokuCommand {
    query_device_info("query/device-info");

    public final String path;

    RokuCommand(String path) {
        this.path = path;
    }
}
