/*
 * Bridges PairingClient events to the pairing screen. onConnected and onError each hop through a
 * new thread onto the UI thread. Success hides the progress animation, cancels the pending timeout
 * and shows the first interstitial, handing off to ConnectionResultListener. Failure cancels the
 * timeout, shows a toast, logs the failure and leaves through onBackPressed, while
 * onSecretRequested only logs.
 */
package com.er.universal.remote.control.all.tv.ENDUpdatedremote;

import app.ads.InterstitialManager;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.er.universal.remote.control.all.tv.R;

import pairing.PairingListener;

import app.support.AppUtils;
import app.support.CustomToast;

public class PairingCallback implements PairingListener
{
    public final ENDPairingActivity activity;

    public PairingCallback(final ENDPairingActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancelling the timeout here stops onConnectTimeout from finishing the screen while the ad is
     * showing.
     */
    public final void proceedToRemote() {
        activity.findViewById(R.id.animationViewCon).setVisibility(View.GONE);
        if (activity.primaryTask != null) {
            activity.primaryHandler.removeCallbacks(activity.primaryTask);
        }
        if (activity.timeoutTask != null) {
            activity.timeoutHandler.removeCallbacks(activity.timeoutTask);
        }
        InterstitialManager.Companion.getInstance()
                .showFirstAd(activity, new ConnectionResultListener(this));
    }


    public final void onConnectedOnUi() {
        activity.runOnUiThread(this::proceedToRemote);
    }

    public final void showFailureOnUi(){
        activity.runOnUiThread(this::showFailure);
    }
    /**
     * Leaves through onBackPressed so that the socket is closed as well as the activity finished.
     */
    public final void showFailure(){
        if (activity.primaryTask != null) {
            activity.primaryHandler.removeCallbacks(activity.primaryTask);
        }
        if (activity.timeoutTask != null) {
            activity.timeoutHandler.removeCallbacks(activity.timeoutTask);
        }
        CustomToast.makeCustomToast(activity, "Connection Failed", Toast.LENGTH_LONG, 3).show();
        AppUtils.logEvent(activity, "Connection_failed_android");
        activity.onBackPressed();
    }

    @Override
    public void onSecretRequested() {
        Log.d("remotecb", "RemotActSecReq");
    }

    @Override
    public void onConnected() {
        Log.d("remotecb", "RemotActConnected");
        new Thread(this::onConnectedOnUi).start();
    }

    @Override
    public void onError(String errorMessage) {
        Log.d("remotecb", "RemotActError");
        new Thread(this::showFailureOnUi).start();
    }
}
