/*
 * Answers connectivity questions from NetworkInfo lookups for network type 1 and for the Ethernet
 * lookup, treating a null Context or a missing NetworkInfo as not connected. isAnyConnected checks
 * the type 1 network first and consults Ethernet only when that one is not connected.
 */
package app.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class NetworkUtils {

    public static NetworkInfo getEthernetNetworkInfo(Context context) {
        return (context != null) ? EthernetUtils.getEthernetNetworkInfo(context) : null;
    }

    public static NetworkInfo getWifiNetworkInfo(Context context) {
        // Network type 1 is looked up directly; returns null for a null context.
        return (context != null) ? ((ConnectivityManager) context.getSystemService("connectivity")).getNetworkInfo(1) : null;
    }

    public static boolean isAnyConnected(Context context) {
        return ((context != null) && (isWifiConnected(context) || isEthernetConnected(context)));
    }

    public static boolean isConnected(NetworkInfo networkInfo) {
        return ((networkInfo != null) && (networkInfo.isConnected()));
    }

    public static boolean isEthernetConnected(Context context) {
        return ((context != null) && (isConnected(getEthernetNetworkInfo(context))));
    }

    public static boolean isWifiConnected(Context context) {
        return ((context != null) && (isConnected(getWifiNetworkInfo(context))));
    }

}
