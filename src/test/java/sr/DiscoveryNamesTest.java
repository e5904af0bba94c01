/*
 * Checks that the discovery screen lists each fake TV under the friendly name it describes. Two
 * fake TVs each answer discovery on their own port. For each port, the test sets
 * DiscoveryManager.SSDP_PORT_PROPERTY, builds a new ENDRemoteMainScreen, waits until a device is
 * found and records that device's friendly name. After the test the property is cleared and both
 * fakes are stopped.
 */
package sr;

import static org.junit.Assert.assertEquals;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDevice.ENDConnectableDevice;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDiscovery.DiscoveryManager;
import com.er.universal.remote.control.all.tv.ENDOldAndroidRemote.ENDRemoteMainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import faketv.FakeRokuTv;
import faketv.FakeSamsungTv;
import testkit.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryNamesTest {
    FakeRokuTv roku = new FakeRokuTv(0);
    FakeSamsungTv samsung = new FakeSamsungTv(8002, 8001);

    @After
    public void stopTvs() throws Exception {
        System.clearProperty(DiscoveryManager.SSDP_PORT_PROPERTY);
        roku.stop();
        samsung.stop();
    }

    /** The discovery screen lists each TV under the friendlyName of the description at its LOCATION. */
    @Test
    public void listsTvsUnderTheirDescribedNames() throws Exception {
        TestSupport.freshPrefs();
        TestSupport.onWifi();
        roku.start();
        roku.startSsdp(0);
        samsung.start();
        samsung.startSsdp(0);
        List<String> names = new ArrayList<>();
        // Each pass points discovery at only one fake's port, so the first device found belongs to
        // that fake, and the names come out in port order.
        for (int port : new int[] {roku.ssdp.getPort(), samsung.ssdp.getPort()}) {
            System.setProperty(DiscoveryManager.SSDP_PORT_PROPERTY, String.valueOf(port));
            ENDRemoteMainScreen discovery = Robolectric.buildActivity(ENDRemoteMainScreen.class).setup().get();
            TestSupport.until(() -> !discovery.discoveredDevices.isEmpty());
            names.add(((ENDConnectableDevice) discovery.discoveredDevices.get(0)).getFriendlyName());
        }
        assertEquals(List.of("Living Room Roku", "Samsung Fake TV"), names);
    }
}
