// Stands for Google Mobile Ads' AdLoadCallback (com.google.android.gms.ads): only what the app calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** Every load of the stand-ins ends here: no fill, posted to the main thread as the SDK does. */
    public static void noFill(String kind, String adUnitId, AdLoadCallback<?> callback) {
        Log.d("MobileAdsStandIn", kind + " load for " + adUnitId + ": no fill");
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
