/*
 * Shows an AdMob app open ad when the whole process returns to the foreground, but only for users
 * who have not bought either purchase, only when the shared ad state and interstitial count allow
 * it, and never on the splash screen. Activity callbacks keep currentActivity pointing at the last
 * started screen. The process ON_START event posts a one-second delayed attempt that goes through
 * tryShowAd and then showAd. loadAd fills appOpenAd and loadTime, and isAdAvailable treats a held
 * ad as usable for four hours. Each dismissal or show failure clears the ad, closes the wait
 * dialog and starts the next load; the SDK callbacks and the foreground path share these fields.
 */
package com.er.universal.remote.control.all.tv.ENDAdmobAds;

import app.ads.InterstitialManager;
import app.support.PrefsManager;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDMy_App;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDSplash;

import java.util.Date;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/** Manages the app open ad. */
public class ENDAppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public ENDMy_App application;
    /**
     * Last started activity. The delayed show reads it when it fires, so it targets whichever
     * screen is on top then, not the one current at ON_START.
     */
    public Activity currentActivity;
    /**
     * Full-screen wait dialog shown before the ad. Every close path sets it back to null, so
     * non-null means a dialog was opened and not yet closed.
     */
    public Dialog loadingDialog;
    /**
     * Wall-clock time in milliseconds of the last successful load; isAdAvailable measures the ad's
     * age from it.
     */
    public long loadTime = 0;
    public PrefsManager settings;
    /**
     * Replaced with a new handler and runnable on every foreground event.
     */
    public Handler handler;
    public Runnable pendingRunnable;

    /**
     * settings is assigned before the observers are added because adding a lifecycle observer can
     * deliver ON_START at once when the process is already started, and onMoveToForeground reads
     * settings.
     */
    public ENDAppOpenManager(ENDMy_App myApplication) {
        application = myApplication;
        settings = PrefsManager.getInstance(application);
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * Activities started while an ad is on screen are not stored, so a screen opened during the ad
     * does not become the target of a later show.
     */
    public void onActivityStarted(Activity activity) {
        if (!isShowingAd)
            currentActivity = activity;
    }

    public void onActivityResumed(Activity activity) {

    }

    public void onActivityStopped(Activity activity) {

    }

    public void onActivityPaused(Activity activity) {

    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Fires for the process lifecycle, not per activity, so switching between screens inside the
     * app does not trigger it; only returning from the background does.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        if (!settings.getAppPurchased() && !settings.getAppPurchasedForever() &&
                com.er.universal.remote.control.all.tv.ENDAdmobAds.AdManager.instance.getAdState() == 0 && InterstitialManager.Companion.getShownCount() == 0
        ) {
            if (!(currentActivity instanceof ENDSplash)) {
                if (settings.getOnAppOpenShowAd()) {


                    try {
                        // The wait dialog appears only when a fresh ad is already held and no
                        // dialog is open, so a foreground event with nothing to show opens no
                        // dialog.
                        if (isAdAvailable() && loadingDialog == null){
                            showLoadingDialog(currentActivity);
                        }

                        handler = new Handler();

                        // Runs one second later on the thread that created the handler, with the
                        // gate checked again inside tryShowAd.
                        pendingRunnable = new Runnable() {

                            @Override
                            public void run() {

                                try {
                                    tryShowAd(currentActivity);
                                    // The counter is reset after every attempt that does not
                                    // throw, whether or not an ad was actually shown.
                                    settings.setUserActionCounter(0);

                                } catch (Exception e) {
                                    try {
                                        if (loadingDialog != null) {
                                            loadingDialog.dismiss();
                                            loadingDialog = null;
                                        }
                                    } catch (IllegalArgumentException e1) {
                                        e1.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    tryShowAd(currentActivity);

                                }
                            }
                        };

                        handler.postDelayed(pendingRunnable, 1000);

                    } catch (Exception e) {
                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                        } catch (IllegalArgumentException e1) {
                            e1.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        tryShowAd(currentActivity);

                    }

                }
            }

        }
    }

    /**
     * Called once the ad flow ends: after the ad closes, after it fails to show, or at once when
     * no usable ad is held.
     */
    public interface DismissCallback {
        void onDismissed();
    }

    /**
     * Null when no ad is ready; set by the load callback and cleared on dismissal, show failure or
     * reset().
     */
    public AppOpenAd appOpenAd = null;
    /**
     * Prevents overlapping load requests; both load callbacks clear it.
     */
    public boolean isLoadingAd = false;
    /**
     * Set only while an ad is on screen; it blocks a second show and stops currentActivity from
     * being updated.
     */
    public boolean isShowingAd = false;
    /**
     * Counts load requests, failed ones included, against the cap checked in loadAd; only reset()
     * sets it back to zero.
     */
    public int loadAttempts = 0;

    /**
     * Drops any held ad and zeroes the attempt count so loadAd may request again; loadTime is left
     * as it is.
     */
    public void reset(){
        loadAttempts = 0;
        if (appOpenAd != null){
            appOpenAd = null;
        }
    }


    /**
     * The dialog cannot be closed by back or an outside touch, so it stays until an ad callback or
     * a failure path dismisses it and nulls the field.
     */
    public final void showLoadingDialog(Activity activity) {
        loadingDialog = new Dialog(activity);
        try {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }catch (Exception e){

        }
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(com.er.universal.remote.control.all.tv.R.layout.end_loading_dialog_layout);
        try {
            loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }catch (Exception e){

        }
        ImageView img = loadingDialog.findViewById(com.er.universal.remote.control.all.tv.R.id.loading_icon);
        Animation rotate = AnimationUtils.loadAnimation(activity, com.er.universal.remote.control.all.tv.R.anim.ic_zoom_in);
        img.startAnimation(rotate);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * Load an ad.
     *
     * @param context the context of the activity that loads the ad
     */
    public void loadAd(Context context) {
        // A request starts only when none is in flight, no fresh ad is held and the app open
        // feature is on.
        if (!isLoadingAd && !isAdAvailable() && settings.getOnAppOpenShowAd()) {
            // Example: with a cap of 3, calls with 0, 1 and 2 attempts each start a request and
            // later calls return here until reset(); a cap of 0 blocks every load.
            if (loadAttempts >= settings.getFirebaseOpenAppAdCounter()) return;
            isLoadingAd = true;
            // Counted before the result is known, so failed loads use up the cap too.
            loadAttempts++;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context,
                    context.getResources().getString(R.string.app_open_ad),
                    request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            ENDAppOpenManager.this.appOpenAd = ad;
                            ENDAppOpenManager.this.isLoadingAd = false;
                            // Starts the four-hour window that isAdAvailable checks.
                            ENDAppOpenManager.this.loadTime = (new Date()).getTime();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Only the flag is cleared on failure; nothing retries here, so the
                            // next try waits for another loadAd call.
                            isLoadingAd = false;
                        }
                    });
        }
    }

    /**
     * Check if ad exists and can be shown.
     */
    public final boolean isAdAvailable() {
        // An ad held for four hours or more counts as unavailable even though the reference is
        // still set.
        return appOpenAd != null && wasLoadTimeLessThan(4);
    }

    /**
     * Check if ad was loaded less than n hours ago.
     */
    public final boolean wasLoadTimeLessThan(long numHours) {
        // Example: for 4 hours the limit is 4 × 3,600,000 = 14,400,000 ms, so an ad loaded
        // 14,500,000 ms ago fails. While loadTime is still 0 the difference is the full current
        // epoch time, which also fails.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }


    // region AdMob code
    public final void tryShowAd(final Activity activity) {
        // Repeats the foreground gate because this runs after the delay. The dismiss callback only
        // closes the wait dialog.
        if (!settings.getAppPurchased() && !settings.getAppPurchasedForever() &&
                com.er.universal.remote.control.all.tv.ENDAdmobAds.AdManager.instance.getAdState() == 0 && InterstitialManager.Companion.getShownCount() == 0
        ) {
            if(!(activity instanceof ENDSplash)){
                if (settings.getOnAppOpenShowAd()) {
                    showAd(activity,new DismissCallback() {
                        @Override
                        public void onDismissed() {

                            try {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

        }

    }


    public void showAd(Activity activity, final DismissCallback m_DismissCallback) {
        // A show already in progress wins; the callback is not invoked for this call.
        if (isShowingAd) {
            return;
        }

        // This gate excludes only an ad state of 1 and a shown count of 1, while the callers
        // require both to be 0.
        if (!settings.getAppPurchased() && !settings.getAppPurchasedForever() &&
                com.er.universal.remote.control.all.tv.ENDAdmobAds.AdManager.instance.getAdState() != 1 && InterstitialManager.Companion.getShownCount() != 1
        ) {
            // If the app open ad is not available yet, invoke the callback.
            if (!isAdAvailable()) {
                // With no usable ad the callback fires at once, which on the tryShowAd path closes
                // the wait dialog.
                m_DismissCallback.onDismissed();

                return;
            }
            // Both end callbacks clear the ad and the flag, close the wait dialog, notify the
            // caller and then preload the next ad using this activity as context.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            ENDAppOpenManager.this.appOpenAd = null;
                            isShowingAd = false;

                            try {
                                if (loadingDialog.isShowing() || loadingDialog != null){
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }

                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            m_DismissCallback.onDismissed();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Set the reference to null so isAdAvailable() returns false.
                            ENDAppOpenManager.this.appOpenAd = null;
                            isShowingAd = false;
                            try {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            m_DismissCallback.onDismissed();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
            // The flag is set before show, so a call arriving while the ad opens returns at the
            // guard above.
            isShowingAd = true;
            appOpenAd.show(activity);
        }

    }
    //endregion

}
