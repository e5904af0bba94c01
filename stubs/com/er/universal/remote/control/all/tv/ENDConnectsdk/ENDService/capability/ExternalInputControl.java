/* Stands for the part of the Connect SDK copy (ENDConnectsdk) that the app calls; written from the app's callers. */
package com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDCore.ENDExternalInputInfo;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.listeners.ResponseListener;

import java.util.List;

/** The TV's input sources; the app only names the list listener. */
public interface ExternalInputControl {
    String List = "ExternalInputControl.List";
    String[] Capabilities = {List};

    interface ExternalInputListListener extends ResponseListener<List<ENDExternalInputInfo>> {
    }
}
