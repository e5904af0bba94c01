/* Stands for the part of the Connect SDK copy (ENDConnectsdk) that the app calls; written from the app's callers. */
package com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDiscovery;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDevice.ENDConnectableDevice;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.command.ServiceCommandError;

/** Discovery events, delivered on the main thread. */
public interface DiscoveryManagerListener {
    void onDeviceAdded(DiscoveryManager manager, ENDConnectableDevice device);

    void onDeviceUpdated(DiscoveryManager manager, ENDConnectableDevice device);

    void onDeviceRemoved(DiscoveryManager manager, ENDConnectableDevice device);

    void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error);
}
