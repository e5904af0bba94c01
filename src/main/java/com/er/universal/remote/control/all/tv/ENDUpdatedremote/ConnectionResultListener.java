/*
 * After the post-pairing interstitial finishes, opens the remote screen for the same device and
 * closes pairing. When an ad was shown, the user action counter is reset to 0. In both cases it
 * logs a success event and forwards the ipAd and dName extras from the pairing activity's intent
 * to ENDRemoteActivity. It then shows a Connected toast and finishes the pairing activity.
 */
package com.er.universal.remote.control.all.tv.ENDUpdatedremote;

import app.ads.InterstitialManager;

import android.content.Intent;
import android.widget.Toast;

import app.support.AppUtils;
import app.support.PrefsManager;

public class ConnectionResultListener implements InterstitialManager.InterstitialCallback {
    public final PairingCallback pairingCallback;

    public ConnectionResultListener(PairingCallback pairingCallback) {
        this.pairingCallback = pairingCallback;
    }

    @Override
    public void onResult(boolean adShown) {
        if (adShown){
            PrefsManager.getInstance(pairingCallback.activity)
                    .setUserActionCounter(0);
        }
        AppUtils.logEvent(pairingCallback.activity, "Connected_successfully_android");
        pairingCallback.activity.startActivity(new Intent(pairingCallback.activity, ENDRemoteActivity.class).putExtra("ipAd", pairingCallback.activity.getIntent().getStringExtra("ipAd")).putExtra("dName", pairingCallback.activity.getIntent().getStringExtra("dName")));
        Toast.makeText(pairingCallback.activity, "Connected", Toast.LENGTH_LONG).show();
        pairingCallback.activity.finish();

    }
}
