package com.er.universal.remote.control.all.tv.ENDAdmobAds;

import android.app.Activity;
import android.util.Log;

import app.ads.InterstitialManager;
import app.ads.RewardedManager;

import com.er.universal.remote.control.all.tv.RemoteActivities.ENDMy_App;

/**
 * One ad manager for the app. The splash asks it to load ads before consent and tells it when the
 * ads SDK is ready; the onboarding shows its full-screen ad through it, which is the shared
 * interstitial. getAdState() is 1 while a rewarded ad is on screen.
 */
public class AdManager {

    public static AdManager instance = new AdManager();

    private boolean adsRequested;
    private boolean adsReady;

    public interface OnShowListener {
        void onShown(boolean adWasDisplayed);
    }

    public AdManager getManager() {
        return this;
    }

    public void loadAds() {
        adsRequested = true;
        // The app-open ad is requested with the others (ENDMy_App creates its manager).
        ENDMy_App.getInstance().appOpenManager.loadAd(ENDMy_App.getInstance());
        Log.d("AdManager", "loadAds: ready=" + adsReady);
    }

    public void onAdsInitialized(Activity activity) {
        adsReady = true;
        Log.d("AdManager", "onAdsInitialized by " + activity.getClass().getSimpleName() + ", requested=" + adsRequested);
    }

    public int getAdState() {
        return RewardedManager.INSTANCE.getAdState();
    }

    public void showFullScreenAd(Activity activity, OnShowListener listener) {
        InterstitialManager.Companion.getInstance().showFirstAd(activity, listener::onShown);
    }
}
