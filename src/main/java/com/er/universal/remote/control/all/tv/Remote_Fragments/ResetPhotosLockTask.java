/*
 * Posted one second after a photos tap. Clearing the shared lock re-enables photo, video and cast
 * taps.
 */
package com.er.universal.remote.control.all.tv.Remote_Fragments;

public class ResetPhotosLockTask implements Runnable {
    private final ScreenMirrorFragment fragment;

    public ResetPhotosLockTask(ScreenMirrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.actionLocked = false;
    }
}
