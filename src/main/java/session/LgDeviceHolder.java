package session;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDevice.ENDConnectableDevice;

import x3.ConnectionEvents;

/**
 * Hands the LG TV that discovery connected on to the LG remote screen, which observes
 * ConnectionEvents.deviceConnection.
 */
public final class LgDeviceHolder {
    public static final LgDeviceHolder INSTANCE = new LgDeviceHolder();

    private LgDeviceHolder() {
    }

    public void setDevice(ENDConnectableDevice device) {
        ConnectionEvents.deviceConnection.setValue(device);
    }
}
