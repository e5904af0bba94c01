/*
 * Checks the purchase flags and the network state before each ad request. It hands a banner to
 * AdBannerBuilder with a single attempt and a native ad to NativeAdPresenter. Both paths react the
 * same way: a loaded ad hides only the shimmer, and no ad, whether skipped or failed, runs
 * hideAll.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdBannerBuilder;
import ads.AdBannerListener;
import ads.AdPosition;
import app.support.AppUtils;
import app.support.PrefsManager;

/**
 * Fills a screen's ad slot: a banner into the small container (loadBanner) or a native ad into the
 * large one (loadNativeAd). The shimmer shows while loading; when no ad comes, the shimmer, both
 * containers and goneView are hidden. Purchased or offline users get no request.
 */
public class AdBannerLoader {

    /**
     * Used only to reach PrefsManager; the network check and the ad loads use the host passed to
     * each call.
     */
    private final AppCompatActivity activity;

    public AdBannerLoader(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void loadBanner(Activity host, ViewGroup small, ViewGroup large, String adUnitId, View shimmer, View goneView) {
        if (!shouldRequest(host)) {
            hideAll(small, large, shimmer, goneView);
            return;
        }
        if (shimmer != null) shimmer.setVisibility(View.VISIBLE);
        // One attempt means the first failure is final. Overriding onAdFailedToLoad replaces the
        // default that hands on to onAdFailed, so that chain does not run here.
        new AdBannerBuilder().loadBanner(host, small, large, adUnitId, 1, true, false, AdPosition.BOTTOM,
                new AdBannerListener() {
                    @Override
                    public void onAdLoaded() {
                        if (shimmer != null) shimmer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdFailedToLoad(String error) {
                        hideAll(small, large, shimmer, goneView);
                    }
                });
    }

    public void loadNativeAd(Activity host, ViewGroup small, ViewGroup large, String adUnitId, View shimmer, View goneView) {
        if (!shouldRequest(host)) {
            hideAll(small, large, shimmer, goneView);
            return;
        }
        if (shimmer != null) shimmer.setVisibility(View.VISIBLE);
        // The native ad goes into large only. The first lambda runs after the ad is shown, the
        // second after the container is hidden.
        new NativeAdPresenter().load(host, adUnitId, large, true, () -> {
            if (shimmer != null) shimmer.setVisibility(View.GONE);
        }, () -> hideAll(small, large, shimmer, goneView));
    }

    private boolean shouldRequest(Activity host) {
        PrefsManager prefs = PrefsManager.getInstance(activity);
        // Both purchase flags must be false and the host must be online; either purchase flag
        // alone stops the request.
        return !prefs.getAppPurchased() && !prefs.getAppPurchasedForever() && AppUtils.isNetworkConnected(host);
    }

    private static void hideAll(View small, View large, View shimmer, View goneView) {
        // Any of the four views may be null and is then skipped.
        for (View v : new View[]{small, large, shimmer, goneView}) {
            if (v != null) v.setVisibility(View.GONE);
        }
    }
}
