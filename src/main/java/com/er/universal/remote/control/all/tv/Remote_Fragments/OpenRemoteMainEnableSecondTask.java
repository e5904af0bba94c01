/*
 * Runs half a second after the second add-remote ad callback. It starts the remote main screen
 * only while the fragment is still attached, then re-enables the second button either way.
 */
package com.er.universal.remote.control.all.tv.Remote_Fragments;

import android.content.Intent;

import com.er.universal.remote.control.all.tv.ENDOldAndroidRemote.ENDRemoteMainScreen;

public class OpenRemoteMainEnableSecondTask implements Runnable {
    private final RecentRemoteFragment fragment;

    public OpenRemoteMainEnableSecondTask(RecentRemoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.startActivity(new Intent(fragment.getActivity(), ENDRemoteMainScreen.class));
        }
        fragment.addRemoteSecondButton.setEnabled(true);
    }
}
