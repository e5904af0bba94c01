package x3;

import androidx.lifecycle.MutableLiveData;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDevice.ENDConnectableDevice;

/**
 * App-wide signals of the Wi-Fi remotes: the TV that discovery connected (the LG screen observes
 * it), and a power-off request.
 */
public final class ConnectionEvents {
    public static final MutableLiveData<ENDConnectableDevice> deviceConnection = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> powerOffRequested = new MutableLiveData<>();

    private ConnectionEvents() {
    }
}
