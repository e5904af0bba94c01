/* Stands for the part of the Connect SDK copy (ENDConnectsdk) that the app calls; written from the app's callers. */
package com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.listeners.ResponseListener;

public interface VolumeControl {
    String Any = "VolumeControl.Any";
    String Volume_Up_Down = "VolumeControl.UpDown";
    String Mute_Set = "VolumeControl.Mute.Set";
    String[] Capabilities = {Volume_Up_Down, Mute_Set};

    void volumeUp(ResponseListener<Object> listener);

    void volumeDown(ResponseListener<Object> listener);

    void setMute(boolean mute, ResponseListener<Object> listener);
}
