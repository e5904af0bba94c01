/*
 * Interstitial callback used by the back button of ENDRemoteMainScreen: a successful ad resets the
 * screen's user action counter, and the screen is always finished.
 */
package com.er.universal.remote.control.all.tv.ENDOldAndroidRemote;

import app.ads.InterstitialManager;

public class ExitListener implements InterstitialManager.InterstitialCallback {
    private final ENDRemoteMainScreen screen;

    public ExitListener(ENDRemoteMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            screen.preferences.setUserActionCounter(0);
        }
        screen.finish();
    }
}
