package app.support;

import android.util.Log;

import org.json.JSONObject;

/**
 * The app's event tracker: each event with its properties is written to the log. Nothing is sent
 * anywhere.
 */
public class EventTracker {

    public void track(String event, JSONObject properties) {
        Log.d("EventTracker", event + " " + properties);
    }
}
