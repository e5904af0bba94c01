/* Stands for the part of the Connect SDK copy (ENDConnectsdk) that the app calls; written from the app's callers. */
package com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDCore;

/** One input source of the TV (HDMI 1, ...). */
public class ENDExternalInputInfo {
    private final String id;

    public ENDExternalInputInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
