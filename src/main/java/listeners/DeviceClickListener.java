package listeners;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDevice.ENDConnectableDevice;

/**
 * A tap on a discovered TV's button in the discovery list.
 */
public interface DeviceClickListener {
    void onDeviceClick(ENDConnectableDevice device);
}
