/*
 * Holds app-wide static state and helpers: string key constants, a mutable enabled flag, a
 * LiveData holder and a counter. Alongside them are methods that log Firebase events, check
 * connectivity and show toasts. All static fields are public and shared across the process, so any
 * caller can change them.
 */
package app.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class AppUtils {

    public static String weekRemoteKey = "er.remote.week";
    public static String monthRemoteKey = "er.remote.month";
    public static String yearRemoteKey = "er.remote.year";
    public static String yearOfferDiscountRemoteKey = "er.remote.year.offer.discount";
    public static String lifetimeSubsRemoteKey = "er.remote.subs.lifetime";

    public static boolean enabled = true;
    public static MutableLiveData<Boolean> lifecycleHolder = new MutableLiveData<>();

    public static int count = 0;

    public static void logEvent(final Context context, String key) {
        final Bundle bundle2 = new Bundle();
        bundle2.putString(key, key);
        FirebaseAnalytics.getInstance(context).logEvent(key, bundle2);
    }

    /**
     * The error text becomes the bundle parameter name, and the message becomes both the parameter
     * value and the event name. The same pair is written to the error log first.
     */
    public static void logErrorEvent(final Context context, String error, String message) {
        Log.e("PurchaseTest", error + ": " + message);
        final Bundle bundle2 = new Bundle();
        bundle2.putString(error, message);
        FirebaseAnalytics.getInstance(context).logEvent(message, bundle2);
    }


    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean value;
        // When there is no active network, the method returns false.
        if (activeNetwork != null)
            value = activeNetwork.isConnected();
        else
            value = false;
        return value;
    }


    public static void showToast(Context activity, String error) {

        // Any exception from building or showing the toast is caught and only logged, so callers
        // never see it.
        try {
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.d("TAG", "showToast: " + e.getMessage());
        }
    }
}
