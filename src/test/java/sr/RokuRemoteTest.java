/*
 * Tests the remote flow against a FakeRokuTv on port 8060 of the local machine, with preferences
 * reset before each test and the fake stopped after it. The first test goes from discovery to a
 * saved device and a stored id. It then drives MainActivity's buttons, checks the requests the
 * fake logs, and opens the device info screen. The second test starts MainActivity with no TV
 * running and expects a configure screen opened for a result. It then starts the TV and uses the
 * configure screen's refresh button to reconnect. The third test calls RokuDeviceFinder directly,
 * once before and once after the TV starts.
 */
package sr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDActivity.ConfigureDeviceActivity;
import com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDActivity.DeviceInfoActivity;
import com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDActivity.MainActivity;
import com.er.universal.remote.control.all.tv.R;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import faketv.FakeRokuTv;
import rokumodels.RemoteDevice;
import rokutasks.RokuDeviceFinder;
import rokuutils.DeviceIdStore;
import rokuutils.DeviceSaver;
import testkit.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class RokuRemoteTest {
    FakeRokuTv tv = new FakeRokuTv(8060);
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshPrefs() {
        TestSupport.freshPrefs();
    }

    @After
    public void stopTv() {
        tv.stop();
    }

    /**
     * The ipAd and dName extras give MainActivity its host and display name, the same keys the
     * discovery path fills in.
     */
    Intent remoteIntent() {
        return new Intent(app, MainActivity.class).putExtra("ipAd", "127.0.0.1").putExtra("dName", "Living Room Roku");
    }

    /** The discovery screen lists the Roku; a tap queries and saves it, and its remote drives it. */
    @Test
    public void queriedSavedAndDriven() throws Exception {
        tv.start();
        tv.startSsdp(0);
        // openDiscoveredTv returns the intent that the discovery screen started for the TV
        // answering on this SSDP port.
        Intent opened = TestSupport.openDiscoveredTv(tv.ssdp.getPort());
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("127.0.0.1", opened.getStringExtra("ipAd"));
        // The stored id and the saved device's URL both come from the fake's answers; the URL has
        // no trailing slash.
        assertEquals("SR0000000001", DeviceIdStore.getDeviceId(app));
        assertEquals("http://127.0.0.1:8060", DeviceSaver.getDevice(app, "SR0000000001").getUrl());
        // After the first pick, the first_use default preference must read false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("first_use", true));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        TextView status = activity.findViewById(R.id.roku_status);
        // Keys are pressed only once the status reads Connected, so their requests come after the
        // connection setup in the fake's log.
        TestSupport.until(() -> status.getText().toString().equals("Connected"));
        activity.findViewById(R.id.roku_home).performClick();
        activity.findViewById(R.id.roku_up).performClick();
        activity.findViewById(R.id.roku_ok).performClick();
        activity.findViewById(R.id.roku_vol_up).performClick();
        // Waiting for the last key's request and then keeping only the POST lines checks both
        // which keys were sent and their order. The OK button sends Select.
        TestSupport.until(() -> tv.requests().contains("POST /keypress/VolumeUp"));
        List<String> log = tv.requests().stream().filter(line -> line.startsWith("POST")).collect(Collectors.toList());
        assertEquals(List.of("POST /keypress/Home", "POST /keypress/Up", "POST /keypress/Select", "POST /keypress/VolumeUp"), log);

        activity.findViewById(R.id.roku_device_info).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals("FAKE0000SR01", info.getStringExtra("serial_number"));
        assertEquals("127.0.0.1", info.getStringExtra("host"));
        // DeviceInfoActivity is built from the started intent, and its text must come to include
        // the fake's model line.
        DeviceInfoActivity infoScreen = Robolectric.buildActivity(DeviceInfoActivity.class, info).setup().get();
        TextView text = infoScreen.findViewById(R.id.device_info_text);
        TestSupport.until(() -> text.getText().toString().contains("Model: Fake Roku TV"));
    }

    /** An unreachable TV opens the configure screen; its refresh asks again once the TV is back. */
    @Test
    public void unreachableTvOpensConfigureAndRefreshReconnects() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, remoteIntent()).setup().get();
        // With nothing listening, the remote starts the configure screen for a result and shows a
        // not-answering status.
        TestSupport.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent configure = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ConfigureDeviceActivity.class.getName(), configure.getComponent().getClassName());
        assertEquals("The TV does not answer", ((TextView) activity.findViewById(R.id.roku_status)).getText().toString());

        tv.start();
        // The TV is started before the configure screen is built, so the refresh click reaches a
        // running fake.
        ConfigureDeviceActivity screen = Robolectric.buildActivity(ConfigureDeviceActivity.class, configure).setup().get();
        screen.findViewById(R.id.refresh_button).performClick();
        // The status of the first MainActivity, not of the configure screen, must turn Connected,
        // and the fake must have received a device-info query.
        TestSupport.until(() -> "Connected".equals(((TextView) activity.findViewById(R.id.roku_status)).getText().toString()));
        assertTrue(tv.requests().contains("GET /query/device-info"));
    }

    /** Discovery asks only the configured host (this machine by default). */
    @Test
    public void finderAsksTheConfiguredHost() throws Exception {
        // With the fake not yet running, the finder returns an empty list instead of failing.
        assertTrue(new RokuDeviceFinder(app).call().isEmpty());
        tv.start();
        List<RemoteDevice> found = new RokuDeviceFinder(app).call();
        assertEquals(1, found.size());
        // The single result carries the local host and the name the fake reports.
        assertEquals("127.0.0.1", found.get(0).getHost());
        assertEquals("Living Room Roku", found.get(0).getName());
    }
}
