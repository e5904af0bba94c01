package client;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import endpoints.ServiceEndpoint;
import parsers.ResponseParser;
import rokuutils.RokuCommand;

/**
 * Speaks Roku's External Control Protocol (ECP) to one TV: the queries, key presses and channel
 * launches. Every call blocks on the network.
 */
public class RokuClient {

    public final ServiceEndpoint endpoint;
    public final ResponseParser parser;

    public RokuClient(ServiceEndpoint endpoint, ResponseParser parser) {
        this.endpoint = endpoint;
        this.parser = parser;
    }

    /**
     * Runs one query: a RemoteDevice for query_device_info, a List of RokuApp for query_apps.
     */
    public Object execute(RokuCommand command) throws IOException, XmlPullParserException {
        String body = endpoint.get(command.path);
        if (command == RokuCommand.query_apps) {
            return parser.parseApps(body);
        }
        return parser.parseDeviceInfo(body);
    }

    /**
     * Presses and releases one key, named as ECP names them (Home, Select, VolumeUp, Lit_a, ...).
     */
    public void keypress(String key) throws IOException {
        endpoint.post("keypress/" + key);
    }

    public void launch(String appId) throws IOException {
        endpoint.post("launch/" + appId);
    }
}
