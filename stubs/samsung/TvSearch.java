/*
 * Stands for the Search class of Samsung's TV search SDK (not served). The SDK searches the
 * network by multicast; this stand-in asks only the host named by the "discovery_host" setting
 * (default 127.0.0.1, this machine) for its REST API answer at port 8001, so nothing leaves the
 * machine. A TV that answers is reported on the main thread.
 */
package samsung;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TvSearch {

    public interface OnServiceFoundListener {
        void onFound(TvService service);
    }

    public interface OnServiceLostListener {
        void onLost(TvService service);
    }

    public final Context context;
    public OnServiceFoundListener foundListener;
    public volatile boolean searching;

    public TvSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnServiceFoundListener(OnServiceFoundListener listener) {
        foundListener = listener;
    }

    /** A single search that answers once loses no TV, so this listener is never called. */
    public void setOnServiceLostListener(OnServiceLostListener listener) {
    }

    public void start() {
        searching = true;
        String host = PreferenceManager.getDefaultSharedPreferences(context).getString("discovery_host", "127.0.0.1");
        new Thread(() -> {
            String api = "http://" + host + ":8001/api/v2/";
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(api).openConnection();
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        body.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                TvService service = new TvService(Uri.parse(api), new JSONObject(body.toString("UTF-8")).optString("name", host));
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (searching && foundListener != null) {
                        foundListener.onFound(service);
                    }
                });
            } catch (Exception ignored) {
                // No Samsung TV at that host.
            }
        }).start();
    }

    public void stop() {
        searching = false;
    }
}
