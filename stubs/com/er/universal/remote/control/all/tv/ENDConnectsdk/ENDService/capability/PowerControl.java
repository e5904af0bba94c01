/* Stands for the part of the Connect SDK copy (ENDConnectsdk) that the app calls; written from the app's callers. */
package com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.listeners.ResponseListener;

public interface PowerControl {
    String Off = "PowerControl.Off";
    String[] Capabilities = {Off};

    void powerOff(ResponseListener<Object> listener);
}
