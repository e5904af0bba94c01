package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.support.AppUtils;
import app.support.PrefsManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Loads a native ad of the given unit into a container. Purchased or offline users get no request
 * and the container is hidden; a failed load hides it too. showAd, show and loadNativeAd are the
 * same call as load.
 */
public class NativeAdPresenter {

    public void load(Activity activity, String adUnitId, ViewGroup container, boolean large) {
        load(activity, adUnitId, container, large, null, null);
    }

    /**
     * onAd, when given, runs after the container was shown with an ad; onNoAd after it was hidden
     * for want of one.
     */
    void load(Activity activity, String adUnitId, ViewGroup container, boolean large, Runnable onAd, Runnable onNoAd) {
        if (container == null) return;
        PrefsManager prefs = PrefsManager.getInstance(activity);
        if (prefs.getAppPurchased() || prefs.getAppPurchasedForever() || !AppUtils.isNetworkConnected(activity)) {
            container.setVisibility(View.GONE);
            if (onNoAd != null) onNoAd.run();
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(nativeAd -> {
                    if (activity.isDestroyed()) {
                        nativeAd.destroy();
                        return;
                    }
                    container.setVisibility(View.VISIBLE);
                    if (onAd != null) onAd.run();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                        if (onNoAd != null) onNoAd.run();
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void show(Activity activity, String adUnitId, ViewGroup container, boolean large) {
        load(activity, adUnitId, container, large);
    }

    public void showAd(Activity activity, String adUnitId, ViewGroup container, boolean large) {
        load(activity, adUnitId, container, large);
    }

    public void loadNativeAd(Activity activity, String adUnitId, ViewGroup container, boolean large) {
        load(activity, adUnitId, container, large);
    }
}
