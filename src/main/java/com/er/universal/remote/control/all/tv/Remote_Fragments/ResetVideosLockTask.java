/*
 * Posted one second after a videos tap. It clears the lock that the photo and cast taps share.
 */
package com.er.universal.remote.control.all.tv.Remote_Fragments;

public class ResetVideosLockTask implements Runnable {
    private final ScreenMirrorFragment fragment;

    public ResetVideosLockTask(ScreenMirrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.actionLocked = false;
    }
}
