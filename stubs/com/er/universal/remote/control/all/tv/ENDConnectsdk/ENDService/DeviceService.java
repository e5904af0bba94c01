/* Stands for the part of the Connect SDK copy (ENDConnectsdk) that the app calls; written from the app's callers. */
package com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDevice.ENDConnectableDevice;

import java.util.List;

/** One way of talking to a TV; the device hands connect, pairing and capabilities to it. */
public abstract class DeviceService {
    public enum PairingType {NONE, FIRST_SCREEN, PIN_CODE}

    protected final ENDConnectableDevice device;
    protected PairingType pairingType = PairingType.FIRST_SCREEN;

    protected DeviceService(ENDConnectableDevice device) {
        this.device = device;
    }

    public void setPairingType(PairingType pairingType) {
        this.pairingType = pairingType;
    }

    public abstract List<String> getCapabilities();

    public abstract boolean isConnected();

    public abstract void connect();

    public abstract void disconnect();

    public abstract void sendPairingKey(String pairingKey);
}
