package rokuutils;

/**
 * The ECP queries that a CommandTask runs, each with its path under the TV's base URL. Key presses
 * and channel launches take an argument and go through RokuClient.keypress and launch.
 */
public enum RokuCommand {
    query_device_info("query/device-info"),
    query_apps("query/apps");

    public final String path;

    RokuCommand(String path) {
        this.path = path;
    }
}
