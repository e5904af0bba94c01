/*
 * Tests ENDSamsungRemoteActivity against a FakeSamsungTv. Preferences are reset before each test;
 * after it, the shared TvConnector singleton is reset and the fake stopped. Each test opens the
 * remote, either directly or through discovery, and waits for the loading layout to go away. It
 * then checks what followed: an offer to add the TV to recents, the key names the fake received,
 * or a failure toast when no TV is running. A remote name already stored in the device database
 * suppresses the recents offer.
 */
package sr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.er.universal.remote.control.all.tv.ENDSamsung.ENDSamsungRemoteActivity;
import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDAddremote.ENDAddToRecentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import app.tvconnect.TvConnector;
import database.DatabaseClient;
import database.DeviceItem;
import faketv.FakeSamsungTv;
import testkit.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SamsungRemoteTest {
    FakeSamsungTv tv = new FakeSamsungTv(8002, 8001);
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshPrefs() {
        TestSupport.freshPrefs();
    }

    @After
    public void stopTv() throws Exception {
        // TvConnector is one shared instance, so its state is reset before the next test opens a
        // new remote.
        TvConnector.getInstance().reset();
        tv.stop();
    }

    /**
     * Opens the remote straight at the local host with the fake's display name, skipping
     * discovery; savedTvIsNotOfferedAgain stores that same name in the database.
     */
    ENDSamsungRemoteActivity open() {
        Intent intent = new Intent(app, ENDSamsungRemoteActivity.class).putExtra("ipAd", "127.0.0.1").putExtra("dName", "Samsung Fake TV");
        return Robolectric.buildActivity(ENDSamsungRemoteActivity.class, intent).setup().get();
    }

    /** Listed by discovery, it connects, offers the new TV for recents, and its keys and numpad reach the TV. */
    @Test
    public void remoteConnectsSavesAndKeysArrive() throws Exception {
        tv.start();
        tv.startSsdp(0);
        Intent opened = TestSupport.openDiscoveredTv(tv.ssdp.getPort());
        assertEquals(ENDSamsungRemoteActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("127.0.0.1", opened.getStringExtra("ipAd"));
        ENDSamsungRemoteActivity activity = Robolectric.buildActivity(ENDSamsungRemoteActivity.class, opened).setup().get();
        View loading = activity.findViewById(R.id.loading_layout);
        // Both conditions are awaited, because neither the end of loading nor the recents offer is
        // in place right after setup.
        TestSupport.until(() -> loading.getVisibility() == View.GONE);
        TestSupport.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent recent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ENDAddToRecentActivity.class.getName(), recent.getComponent().getClassName());
        // The recents screen receives the display name as brand_name, WIFI as tv_type, samsung as
        // smart_tv_type, and the host.
        assertEquals(opened.getStringExtra("dName"), recent.getStringExtra("brand_name"));
        assertEquals("WIFI", recent.getStringExtra("tv_type"));
        assertEquals("samsung", recent.getStringExtra("smart_tv_type"));
        assertEquals("127.0.0.1", recent.getStringExtra("smart_tv_ip"));

        // Eight clicks yield the seven expected keys: button5 sends KEY_VOLUP, the enter key
        // KEY_ENTER, and numpad_tv_11 sends no KEY_ request but opens the numpad.
        activity.findViewById(R.id.button5).performClick();
        activity.findViewById(R.id.btn_navi_top).performClick();
        activity.findViewById(R.id.btn_navi_enter).performClick();
        activity.findViewById(R.id.btn_navi_left).performClick();
        // From the fifth key on a free user's keys also ask for an interstitial, which never fills.
        activity.findViewById(R.id.btn_navi_right).performClick();
        activity.findViewById(R.id.shape_red).performClick();
        activity.findViewById(R.id.numpad_tv_11).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.numpad_layout).getVisibility());
        activity.findViewById(R.id.numpad_tv_7).performClick();
        // Waiting for the last key before reading the log ensures all seven keys have arrived, and
        // the equality check also fixes their order.
        TestSupport.until(() -> tv.requests().contains("KEY_7"));
        List<String> keys = tv.requests().stream().filter(line -> line.startsWith("KEY_")).collect(Collectors.toList());
        assertEquals(List.of("KEY_VOLUP", "KEY_UP", "KEY_ENTER", "KEY_LEFT", "KEY_RIGHT", "KEY_RED", "KEY_7"), keys);

        activity.findViewById(R.id.connect_status).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.connect_status_layout).getVisibility());
        // Disconnect in the connection panel finishes the remote.
        activity.findViewById(R.id.disconnect_btn_txt).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A TV already in recents is not offered again. */
    @Test
    public void savedTvIsNotOfferedAgain() throws Exception {
        DeviceItem saved = new DeviceItem();
        saved.setRemoteName("Samsung Fake TV");
        // Only the remote name is set on the stored item, and that alone must be enough to
        // suppress the offer.
        TestSupport.off(() -> { DatabaseClient.getInstance(app).getDatabase().getDeviceDao().insert(saved); return null; });
        tv.start();
        ENDSamsungRemoteActivity activity = open();
        TestSupport.until(() -> activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        activity.findViewById(R.id.btn_power).performClick();
        // Waiting for KEY_POWER shows the connection is up before the test checks that no recents
        // screen was started.
        TestSupport.until(() -> tv.requests().contains("KEY_POWER"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** With no TV the connector reports the failure, so the screen stops waiting and keys go nowhere. */
    @Test
    public void unreachableTvEndsTheWait() throws Exception {
        ENDSamsungRemoteActivity activity = open();
        TestSupport.until(() -> activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        // Once loading ends, the failure appears as this toast.
        assertEquals("Please try again later", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_power).performClick();
        // After the failure, the connector still holds no socket even when a key is pressed.
        assertNull(TvConnector.getInstance().getSocket());
    }
}
