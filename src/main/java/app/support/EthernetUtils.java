/*
 * Returns the ConnectivityManager's NetworkInfo for network type 9, or null when the context is
 * null.
 */
package app.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class EthernetUtils {

    public static NetworkInfo getEthernetNetworkInfo(Context context) {

        return (context != null) ? ((ConnectivityManager) context.getSystemService("connectivity")).getNetworkInfo(9) : null;

    }

}
