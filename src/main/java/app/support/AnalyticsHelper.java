/*
 * Logs a Firebase Analytics event named by key, with a single bundle parameter whose name and
 * value are both key.
 */
package app.support;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class AnalyticsHelper {
    public static void logEvent(final Context context, final String key) {
        final Bundle bundle2 = new Bundle();
        bundle2.putString(key, key);
        FirebaseAnalytics.getInstance(context).logEvent(key, bundle2);
    }
}
