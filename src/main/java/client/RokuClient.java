package client;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import endpoints.ServiceEndpoint;
import parsers.ResponseParser;
import rokuutils.RokuCommand;

/**
 * Speaks Roku's External Control Protocol (ECP) to one TV: the queries and key presses. Every call
 * blocks on the network.
 */
public class RokuClient {

    public final ServiceEndpoint endpoint;
    public final ResponseParser parser;

    public RokuClient(ServiceEndpoint endpoint, ResponseParser parser) {
        this.endpoint = endpoint;
        this.parser = parser;
    }

    /**
     * Runs one query: a RemoteDevice for query_device_info.
     */
    public Object execute(RokuCommand command) throws IOException, XmlPullParserException {
        return parser.parseDeviceInfo(endpoint.get(command.path));
    }

    /**
     * Presses and releases one key, named as ECP names them (Home, Select, VolumeUp, Lit_a, ...).
     */
    public void keypress(String key) throws IOException {
        endpoint.post("keypress/" + key);
    }
}
