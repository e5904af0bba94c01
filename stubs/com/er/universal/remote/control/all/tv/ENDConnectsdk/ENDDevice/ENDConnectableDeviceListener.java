/* Stands for the part of the Connect SDK copy (ENDConnectsdk) that the app calls; written from the app's callers. */
package com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDevice;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.DeviceService;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.command.ServiceCommandError;

import java.util.List;

/** Connection events of one device, delivered on the main thread. */
public interface ENDConnectableDeviceListener {
    void onDeviceReady(ENDConnectableDevice device);

    void onDeviceDisconnected(ENDConnectableDevice device);

    void onPairingRequired(ENDConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType);

    void onCapabilityUpdated(ENDConnectableDevice device, List<String> added, List<String> removed);

    void onConnectionFailed(ENDConnectableDevice device, ServiceCommandError error);
}
