/*
 * Runs discovery, PIN pairing, the remote screen's keys and discovery teardown against a fake TV
 * served on loopback. startTv starts the TV, reads the two ports it reports and publishes them
 * through the system properties DiscoveryManager defines, so that discovery and the control
 * connection reach it. stopTv stops the TV and clears both properties. Tests reach a paired remote
 * through tapListedTv, which taps the first discovered device, and pairedRemote, which then enters
 * the TV's PIN and builds the remote activity from the intent the discovery screen started.
 * Asynchronous steps are awaited with TestSupport.until, and the assertions read the TV's log of
 * received commands.
 */
package lg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDiscovery.DiscoveryManager;
import com.er.universal.remote.control.all.tv.ENDOldAndroidRemote.ENDRemoteMainScreen;
import com.er.universal.remote.control.all.tv.LG_remote.ENDLGRemoteActivity;
import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDAddremote.ENDAddToRecentActivity;

import faketv.FakeLgTv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.support.PrefsManager;
import testkit.TestSupport;

/** Discovery, PIN pairing and the LG remote against the fake LG TV on loopback. */
@RunWith(RobolectricTestRunner.class)
public class LgRemoteTest {
    /**
     * Started in startTv and stopped in stopTv around each test; the tests read its PIN and its
     * log.
     */
    private FakeLgTv tv;

    @Before
    public void startTv() throws Exception {
        TestSupport.freshPrefs();
        tv = new FakeLgTv(0, 0, "[LG] webOS TV OLED55");
        tv.start();
        // The ports are read only after start() and must be published before any discovery screen
        // is built, because discovery reads them from these properties.
        System.setProperty(DiscoveryManager.SSDP_PORT_PROPERTY, String.valueOf(tv.getSsdpPort()));
        System.setProperty(DiscoveryManager.SSAP_PORT_PROPERTY, String.valueOf(tv.getSsapPort()));
        TestSupport.onWifi();
    }

    @After
    public void stopTv() throws Exception {
        tv.stop();
        // Clearing the properties keeps a stopped TV's ports from reaching the next test's
        // discovery.
        System.clearProperty(DiscoveryManager.SSDP_PORT_PROPERTY);
        System.clearProperty(DiscoveryManager.SSAP_PORT_PROPERTY);
    }

    @Test
    public void discoveryListsTheTvAndPinPairingOpensTheLgRemote() throws Exception {
        ENDRemoteMainScreen screen = tapListedTv();
        // The pairing panel appears asynchronously after the tap, so the PIN is typed only once
        // the panel is visible.
        TestSupport.until(() -> screen.pairingLayout.getVisibility() == View.VISIBLE);
        screen.pinEditText.setText(tv.getPin());
        screen.pairingConnectButton.performClick();
        // peek leaves the intent queued, so the next line can take it with getNextStartedActivity.
        TestSupport.until(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ENDLGRemoteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("127.0.0.1", started.getStringExtra("ipAd"));
        assertEquals("[LG] webOS TV OLED55", started.getStringExtra("dName"));
        // The remote is built from the very intent discovery started, so it receives the IP and
        // name extras just checked.
        ENDLGRemoteActivity remote = Robolectric.buildActivity(ENDLGRemoteActivity.class, started).setup().get();
        assertTrue(remote.getConnectedDevice().isConnected());
        // The TV logs "registered" once pairing with the correct PIN has been accepted.
        assertTrue(tv.getLog().contains("registered"));

        // A TV not saved yet is offered for the saved remotes.
        TestSupport.until(() -> shadowOf(remote).peekNextStartedActivity() != null);
        // This intent comes from the remote activity itself, not from the discovery screen.
        Intent save = shadowOf(remote).getNextStartedActivity();
        assertEquals(ENDAddToRecentActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("lg", save.getStringExtra("smart_tv_type"));
        assertEquals("127.0.0.1", save.getStringExtra("smart_tv_ip"));

        // Disconnecting takes two steps: the button only shows the confirm panel, and the confirm
        // button finishes the activity.
        remote.findViewById(R.id.lg_disconnect_button).performClick();
        assertEquals(View.VISIBLE, remote.findViewById(R.id.lg_disconnect_dialog).getVisibility());
        remote.findViewById(R.id.lg_disconnect_confirm).performClick();
        assertTrue(remote.isFinishing());

        // Disconnecting only closes the screen: the TV stays connected, so a second tap opens its
        // remote at once, without pairing again.
        screen.deviceList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lg_device_connect).performClick();
        assertEquals(ENDLGRemoteActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Exactly one log line starting with "register " shows that the second open reused the
        // existing registration and did not pair again.
        assertEquals(1, tv.getLog().stream().filter(l -> l.startsWith("register ")).count());
        // Advances the main looper one second so delayed tasks queued during the test run before
        // it ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void keysOfTheLgRemoteReachTheTv() throws Exception {
        ENDLGRemoteActivity remote = pairedRemote();
        // Sixteen keys whose commands correspond, one for one, to the first sixteen expected log
        // prefixes below.
        int[] keys = {R.id.lg_volume_up, R.id.lg_volume_down, R.id.lg_channel_up, R.id.lg_channel_down, R.id.lg_up,
                R.id.lg_left, R.id.lg_ok, R.id.lg_back, R.id.lg_home, R.id.lg_num_7, R.id.lg_dash, R.id.lg_enter,
                R.id.lg_mute, R.id.lg_play, R.id.lg_fast_forward, R.id.lg_guide};
        for (int key : keys) {
            remote.findViewById(key).performClick();
            // Idles after each press so the work posted by that press runs before the next key.
            idle();
        }
        // The next app launch first closes the session the TV answered for the guide.
        TestSupport.until(() -> remote.launchSession != null);
        // Settings is pressed only after launchSession is set, so the remote has a session to
        // close when it launches settings.
        remote.findViewById(R.id.lg_settings).performClick();
        idle();
        remote.findViewById(R.id.lg_power).performClick();
        View pad = remote.findViewById(R.id.lg_touch_pad);
        // Switches to the touch tab before the pad receives any input.
        remote.findViewById(R.id.lg_tab_touch).performClick();
        pad.performClick();
        long t = SystemClock.uptimeMillis();
        // The finger moves 40 to the right and 45 down in total, across two MOVE events 20 ms
        // apart; the expected move line is matched only by its prefix.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 130, 130, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 140, 145, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 140, 145, 0));

        // Each entry is a prefix of a TV log line and is matched with startsWith, so more text may
        // follow it in the log.
        String[] expected = {"request ssap://audio/volumeUp", "request ssap://audio/volumeDown", "request ssap://tv/channelUp",
                "request ssap://tv/channelDown", "pointer type:button name:UP", "pointer type:button name:LEFT", "pointer type:click",
                "pointer type:button name:BACK", "pointer type:button name:HOME", "pointer type:button name:7",
                "pointer type:button name:DASH", "pointer type:button name:ENTER", "request ssap://audio/setMute {\"mute\":true}",
                "request ssap://media.controls/play", "request ssap://media.controls/fastForward",
                "request ssap://system.launcher/launch {\"id\":\"com.webos.app.tvguide\"}", "request ssap://system.launcher/close",
                "request ssap://system.launcher/launch {\"id\":\"com.palm.app.settings\"}", "request ssap://system/turnOff",
                "pointer type:move dx:42.0 dy:42.0 down:0"};
        for (String line : expected) {
            // Each prefix is awaited on its own with anyMatch, so the order of lines in the log is
            // not checked; the prefix is also passed to until.
            TestSupport.until(() -> tv.getLog().stream().anyMatch(l -> l.startsWith(line)), line);
        }
    }

    @Test
    public void aWrongPinFailsTheConnectionAndOpensNoRemote() throws Exception {
        ENDRemoteMainScreen screen = tapListedTv();
        TestSupport.until(() -> screen.pairingLayout.getVisibility() == View.VISIBLE);
        // A one-digit PIN that the TV rejects, as the "wrong PIN" log line confirms; the wait
        // watches for the screen to drop lgDevice.
        screen.pinEditText.setText("1");
        screen.pairingConnectButton.performClick();
        TestSupport.until(() -> screen.lgDevice == null);

        assertTrue(tv.getLog().contains("wrong PIN"));
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertEquals(View.GONE, screen.pairingLayout.getVisibility());
    }

    @Test
    public void anUnpaidUserMeetsTheInterstitialAndTheKeyStillGoesOut() throws Exception {
        ENDLGRemoteActivity remote = pairedRemote();
        // Presses volume up exactly as many times as the getRemoteKeysInterstital preference
        // returns.
        int limit = PrefsManager.getInstance(remote).getRemoteKeysInterstital();
        for (int i = 0; i < limit; i++) {
            remote.findViewById(R.id.lg_volume_up).performClick();
            idle();
        }
        // No ad fills, so the counter is not reset and the next press tries the ad again.
        assertEquals(limit, remote.tapCount);
        // Every press still reaches the TV: the log must reach exactly limit volume-up requests,
        // counting the press that met the ad.
        TestSupport.until(() -> tv.getLog().stream().filter(l -> l.startsWith("request ssap://audio/volumeUp")).count() == limit);
    }

    @Test
    public void withNoTvAnsweringTheNoDevicePanelReplacesTheListAfterTheSearch() throws Exception {
        // Stopping the TV before the screen exists leaves discovery with nothing to find.
        tv.stop();
        ENDRemoteMainScreen screen = Robolectric.buildActivity(ENDRemoteMainScreen.class).setup().get();
        // Advances the main looper eight seconds of virtual time so the search can end with an
        // empty result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));

        assertTrue(screen.discoveredDevices.isEmpty());
        assertEquals(View.VISIBLE, screen.noDeviceLayout.getVisibility());
        assertEquals(View.GONE, screen.deviceListLayout.getVisibility());
    }

    @Test
    public void aClosedDiscoveryScreenHearsNoLaterNetworkChangeOrSearch() throws Exception {
        ActivityController<ENDRemoteMainScreen> closed = Robolectric.buildActivity(ENDRemoteMainScreen.class).setup();
        // Waits until the first screen has found the TV before closing it.
        TestSupport.until(() -> !closed.get().discoveredDevices.isEmpty());
        closed.pause().stop().destroy();
        // The list is emptied after destroy, so any device added later could only come from a
        // listener still attached to the closed screen.
        closed.get().discoveredDevices.clear();
        // A connectivity change broadcast that a still-registered screen could react to by
        // searching again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();

        ENDRemoteMainScreen open = Robolectric.buildActivity(ENDRemoteMainScreen.class).setup().get();
        TestSupport.until(() -> !open.discoveredDevices.isEmpty());
        // The second screen's own search finds the TV while the closed screen's list stays empty.
        assertTrue(closed.get().discoveredDevices.isEmpty());
    }

    /**
     * Taps the first discovered device, asserts that the device list panel is showing, and
     * advances the looper one second for the work that follows the tap.
     */
    private ENDRemoteMainScreen tapListedTv() {
        ENDRemoteMainScreen screen = TestSupport.tapFirstDiscoveredTv();
        assertEquals(View.VISIBLE, screen.deviceListLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /**
     * Pairs with the TV's own PIN and builds the remote from the intent the discovery screen
     * started, taking that intent off the queue.
     */
    private ENDLGRemoteActivity pairedRemote() throws Exception {
        ENDRemoteMainScreen screen = tapListedTv();
        TestSupport.until(() -> screen.pairingLayout.getVisibility() == View.VISIBLE);
        screen.pinEditText.setText(tv.getPin());
        screen.pairingConnectButton.performClick();
        TestSupport.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ENDLGRemoteActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    /**
     * Runs the main-looper work that is due now, without advancing the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
