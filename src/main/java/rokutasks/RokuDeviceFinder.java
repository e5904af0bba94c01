package rokutasks;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import client.RokuClient;
import endpoints.ServiceEndpoint;
import parsers.ResponseParser;
import rokumodels.RemoteDevice;
import rokuutils.RokuCommand;

/**
 * Finds Roku TVs. Instead of an SSDP multicast search it asks the one host named by the
 * "discovery_host" setting (default 127.0.0.1, this machine) for its ECP device info, so nothing
 * leaves the machine. Blocks; an empty list means no Roku answered.
 */
public class RokuDeviceFinder implements Callable<List<RemoteDevice>> {

    public final Context context;

    public RokuDeviceFinder(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public List<RemoteDevice> call() {
        List<RemoteDevice> devices = new ArrayList<>();
        String host = PreferenceManager.getDefaultSharedPreferences(context).getString("discovery_host", "127.0.0.1");
        String url = "http://" + host + ":8060";
        try {
            RemoteDevice device = (RemoteDevice) new RokuClient(new ServiceEndpoint(url), new ResponseParser()).execute(RokuCommand.query_device_info);
            device.setUrl(url);
            devices.add(device);
        } catch (Exception ignored) {
            // No Roku at that host.
        }
        return devices;
    }
}
