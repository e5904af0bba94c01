package endpoints;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The HTTP side of one Roku's ECP service at a base URL such as "http://192.168.1.20:8060".
 * Each call blocks, so it must run off the main thread.
 */
public class ServiceEndpoint {

    public final String baseUrl;

    public ServiceEndpoint(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    public String get(String path) throws IOException {
        return request("GET", path);
    }

    public String post(String path) throws IOException {
        return request("POST", path);
    }

    /**
     * Any answer outside 2xx counts as a failure, like an unreachable TV.
     */
    public String request(String method, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setRequestMethod(method);
        if (method.equals("POST")) {
            // ECP posts carry no body.
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(0);
        }
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException(method + " " + path + ": HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
