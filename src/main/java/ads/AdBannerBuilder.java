/*
 * Puts a fresh AdView of the standard banner size into adContainer and starts a load. On failure
 * it retries with another fresh view until the attempt count runs out or the activity is
 * finishing. A success makes both containers visible. Only the final failure hides them and tells
 * the listener, while open, close, click and impression events go straight to the listener.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Builds the banner of a remote screen. The banner view goes into adContainer; both containers are
 * hidden when no banner could be loaded after the given number of attempts. show, load and
 * loadBannerAd are the same call as loadBanner.
 */
public class AdBannerBuilder {

    /**
     * attempts counts down: with 3, a failure reloads with 2, then with 1, and the third failure
     * is final. A value of 1 or below still makes one load and no retry.
     */
    public void loadBanner(Activity activity, ViewGroup adContainer, ViewGroup bannerLayout, String adUnitId,
                           int attempts, boolean adaptive, boolean collapsible, AdPosition position,
                           AdBannerListener listener) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.VISIBLE);
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The failed view is destroyed and detached before any retry, so a retry's new
                // AdView never shares the container with the dead one.
                adView.destroy();
                adContainer.removeView(adView);
                // A finishing activity ends the retries at once and falls through to hiding the
                // containers and the failure callback.
                if (attempts > 1 && !activity.isFinishing()) {
                    loadBanner(activity, adContainer, bannerLayout, adUnitId, attempts - 1, adaptive,
                            collapsible, position, listener);
                    // Returns so that the listener hears nothing of a failure that a retry
                    // follows.
                    return;
                }
                adContainer.setVisibility(View.GONE);
                bannerLayout.setVisibility(View.GONE);
                listener.onAdFailedToLoad(loadAdError.getMessage());
            }

            @Override
            public void onAdOpened() {
                listener.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                listener.onAdImpression();
            }
        });
        // Clears the container first, so it holds only the banner of this call.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The load starts last, after the listener is set and the view is attached to adContainer.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void show(Activity activity, ViewGroup adContainer, ViewGroup bannerLayout, String adUnitId,
                     int attempts, boolean adaptive, boolean collapsible, AdPosition position,
                     AdBannerListener listener) {
        loadBanner(activity, adContainer, bannerLayout, adUnitId, attempts, adaptive, collapsible, position, listener);
    }

    public void load(Activity activity, ViewGroup adContainer, ViewGroup bannerLayout, String adUnitId,
                     int attempts, boolean adaptive, boolean collapsible, AdPosition position,
                     AdBannerListener listener) {
        loadBanner(activity, adContainer, bannerLayout, adUnitId, attempts, adaptive, collapsible, position, listener);
    }

    public void loadBannerAd(Activity activity, ViewGroup adContainer, ViewGroup bannerLayout, String adUnitId,
                             int attempts, boolean adaptive, boolean collapsible, AdPosition position,
                             AdBannerListener listener) {
        loadBanner(activity, adContainer, bannerLayout, adUnitId, attempts, adaptive, collapsible, position, listener);
    }
}
