/*
 * Handles the result of the interstitial started by the ad button. A successful ad resets the user
 * action counter. On any result the ad button is disabled, and StartRemoteScreenTask is posted to
 * the main thread 500 ms later.
 */
package com.er.universal.remote.control.all.tv.Remote_Fragments;

import app.ads.InterstitialManager;

import android.os.Handler;
import android.os.Looper;

public class AdCompletionListener implements InterstitialManager.InterstitialCallback {
    public final RemoteDummyFragment fragment;

    public AdCompletionListener(RemoteDummyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            fragment.settings.setUserActionCounter(0);

        }
        // Disabled whether or not the ad showed; StartRemoteScreenTask turns it back on after it
        // launches the remote screen.
        RemoteDummyFragment.getAdButton(fragment).setEnabled(false);

        // Use a Handler for a delay of 0.5 second (500 milliseconds)
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new StartRemoteScreenTask(this), 500);
    }
}
