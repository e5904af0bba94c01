/*
 * Posted one second after a cast tap, it clears the shared tap lock so the next tap works.
 */
package com.er.universal.remote.control.all.tv.Remote_Fragments;

public class ResetCastLockTask implements Runnable {
    private final ScreenMirrorFragment fragment;

    public ResetCastLockTask(ScreenMirrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.actionLocked = false;
    }
}
