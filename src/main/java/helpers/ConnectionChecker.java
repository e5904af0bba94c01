package helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Tells a Roku screen whether it can reach the TV: Wi-Fi, or another network such as Ethernet.
 * Asks for the network-state permission (with the given request code) when it is missing.
 */
public class ConnectionChecker {

    public final ConnectivityManager connectivityManager;

    public ConnectionChecker(Activity activity, int requestCode) {
        connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, requestCode);
        }
    }

    public boolean isConnected() {
        return hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public boolean hasOtherNetwork() {
        return hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
    }

    public final boolean hasTransport(int transport) {
        try {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            return capabilities != null && capabilities.hasTransport(transport);
        } catch (SecurityException e) {
            return false;
        }
    }
}
