/*
 * Keeps one lazily created instance. Its showAd reads the rewarded interstitial unit id from
 * AdIdStore, loads a fresh ad and shows it as soon as it arrives. Nothing is cached between calls:
 * each call does its own load, and the outcome reaches the caller through RewardCallback.
 */
package ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.support.AdIdStore;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

/**
 * Loads and shows one rewarded interstitial on demand. The callback gets true only when the user
 * earned the reward; a failed load or show, or a dismissal before the reward, gives false.
 */
public class RewardedInterstitialAdManager {

    /**
     * Created on the first getInstance call and returned to every later call.
     */
    private static RewardedInterstitialAdManager instance;

    public interface RewardCallback {
        void onResult(boolean earned);
    }

    public static RewardedInterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedInterstitialAdManager();
        }
        return instance;
    }

    public void showAd(Activity activity, RewardCallback callback) {
        String adUnitId = AdIdStore.Companion.getInstance(activity).getRewardedInterstitialAdId();
        RewardedInterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(),
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                        // The reward lambda sets this flag and the dismissal callback reads it
                        // later. A one-element array is used because a captured local must stay
                        // effectively final.
                        boolean[] earned = {false};
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissal reports what the reward listener recorded: true if the
                                // reward came first, false if the user closed the ad before it.
                                callback.onResult(earned[0]);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                callback.onResult(false);
                            }
                        });
                        // The content callback is set before show, so a failure to show reaches it
                        // and yields false.
                        ad.show(activity, rewardItem -> earned[0] = true);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        callback.onResult(false);
                    }
                });
    }
}
