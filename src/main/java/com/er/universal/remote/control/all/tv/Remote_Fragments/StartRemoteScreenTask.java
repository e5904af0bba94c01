/*
 * Runs on the main thread 500 ms after an interstitial result. It starts ENDRemoteMainScreen from
 * the fragment's activity and re-enables the ad button that AdCompletionListener disabled.
 */
package com.er.universal.remote.control.all.tv.Remote_Fragments;

import android.content.Intent;

import com.er.universal.remote.control.all.tv.ENDOldAndroidRemote.ENDRemoteMainScreen;

public class StartRemoteScreenTask implements Runnable {
    public final AdCompletionListener listener;

    public StartRemoteScreenTask(AdCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Intent intent = new Intent(listener.fragment.getActivity(), ENDRemoteMainScreen.class);
        listener.fragment.startActivity(intent);
        RemoteDummyFragment.getAdButton(listener.fragment).setEnabled(true);
    }
}
