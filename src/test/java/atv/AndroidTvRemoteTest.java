package atv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.er.universal.remote.control.all.tv.ENDOldAndroidRemote.ENDRemoteMainScreen;
import com.er.universal.remote.control.all.tv.ENDTrackpadView.ENDTrackpadView;
import com.er.universal.remote.control.all.tv.ENDUpdatedremote.ENDPairingActivity;
import com.er.universal.remote.control.all.tv.ENDUpdatedremote.ENDRemoteActivity;
import com.er.universal.remote.control.all.tv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.support.PrefsManager;
import faketv.FakeAndroidTv;
import pairing.PairingClient;
import remote.RemoteClient;
import testkit.TestSupport;

/** The Android TV screens against a fake TV on 127.0.0.1, used as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class AndroidTvRemoteTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private FakeAndroidTv tv;

    @Before
    public void startTv() throws Exception {
        // The TV is built with ports 0 and 0, and the ports it really uses are read back after
        // start.
        tv = new FakeAndroidTv(0, 0);
        tv.start();
        // These static port fields are shared by every client, so they are set before any screen
        // is built.
        RemoteClient.remotePort = tv.getRemotePort();
        PairingClient.pairingPort = tv.getPairingPort();
        // Preferences are reset before the earlier TV is saved, or the reset would wipe it.
        TestSupport.freshPrefs();
        PrefsManager.getInstance(context).setSavedDevice("1.1.1.1"); // an earlier TV, kept unless pairing succeeds
    }

    @After
    public void stopTv() {
        tv.stop();
    }

    private Intent tvIntent(Class<?> screen) {
        return new Intent(context, screen).putExtra("ipAd", "127.0.0.1").putExtra("dName", "Living room TV");
    }

    /** Opens the remote, waits for the PIN dialog and submits pin (the TV's own when null). */
    private ENDRemoteActivity openAndSubmitPin(String pin) throws InterruptedException {
        ENDRemoteActivity remote = Robolectric.buildActivity(ENDRemoteActivity.class, tvIntent(ENDRemoteActivity.class)).setup().get();
        // The PIN dialog shows up some time after setup, so its visibility is polled.
        TestSupport.until(() -> remote.findViewById(R.id.dialog_enter_pin).getVisibility() == View.VISIBLE);
        ((EditText) remote.findViewById(R.id.et_smart_tv)).setText(pin == null ? tv.getPin() : pin);
        remote.findViewById(R.id.btn_note).performClick();
        return remote;
    }

    private ENDRemoteActivity paired() throws InterruptedException {
        ENDRemoteActivity remote = openAndSubmitPin(null);
        TestSupport.until(() -> "127.0.0.1".equals(PrefsManager.getInstance(context).getSavedDevice()));
        assertTrue(tv.getLog().contains("paired"));
        return remote;
    }

    private static void touch(View pad, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and the meta state is 0; the event goes straight
        // to the pad's dispatchTouchEvent and is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        pad.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void rightPinPairsThenKeysTrackpadAndAppLinksReachTheTv() throws Exception {
        ENDRemoteActivity remote = paired();

        remote.findViewById(R.id.home_button).performClick();
        assertTrue(tv.awaitLog("key 3 SHORT", 20000));

        remote.findViewById(R.id.tab_two).performClick();
        // The trackpad is shown only after the second tab is selected, as the next assertion
        // checks.
        ENDTrackpadView pad = remote.findViewById(R.id.trackpad_view);
        assertEquals(View.VISIBLE, pad.getVisibility());
        // A drag of 90 px right with 5 px of drift must produce a single "key 22 SHORT".
        touch(pad, MotionEvent.ACTION_DOWN, 50, 50);
        touch(pad, MotionEvent.ACTION_MOVE, 140, 55);
        touch(pad, MotionEvent.ACTION_UP, 140, 55);
        assertTrue(tv.awaitLog("key 22 SHORT", 20000));
        // Down and up at one point is a tap, which must produce "key 23 SHORT".
        touch(pad, MotionEvent.ACTION_DOWN, 50, 50);
        touch(pad, MotionEvent.ACTION_UP, 50, 50);
        assertTrue(tv.awaitLog("key 23 SHORT", 20000));
        // Held still past the long-press time: one centre press, and nothing more on lift.
        touch(pad, MotionEvent.ACTION_DOWN, 50, 50);
        // The sleep is the system long-press timeout plus a 200 ms margin, and the 1 px move
        // afterwards must not count as a drag.
        Thread.sleep(ViewConfiguration.getLongPressTimeout() + 200);
        touch(pad, MotionEvent.ACTION_MOVE, 51, 50);
        touch(pad, MotionEvent.ACTION_UP, 51, 50);
        // The 500 ms pause lets any extra key arrive before counting: two centre presses means one
        // from the tap and one from the hold.
        Thread.sleep(500);
        assertEquals(2, tv.getLog().stream().filter("key 23 SHORT"::equals).count());
        // A drag that the system cancels leaves the pad free for the next tap.
        touch(pad, MotionEvent.ACTION_DOWN, 50, 50);
        touch(pad, MotionEvent.ACTION_MOVE, 140, 55);
        touch(pad, MotionEvent.ACTION_CANCEL, 140, 55);
        touch(pad, MotionEvent.ACTION_DOWN, 50, 50);
        touch(pad, MotionEvent.ACTION_UP, 50, 50);
        // A third centre press proves the tap after the cancel went through; it is polled because
        // the send is asynchronous.
        TestSupport.until(() -> tv.getLog().stream().filter("key 23 SHORT"::equals).count() == 3);

        // A paid user is set first, because premiumKeysAreRefusedForAnUnpaidUser shows an unpaid
        // user's app-link button opens no link.
        PrefsManager.getInstance(context).setAppPurchased(true);
        remote.findViewById(R.id.youtube_button).performClick();
        assertTrue(tv.awaitLog("app link https://www.youtube.com", 20000));
    }

    @Test
    public void eachTapSendsItsOwnKeyPastTheInterstitialThreshold() throws Exception {
        ENDRemoteActivity remote = paired();
        // An unpaid user's fifth tap and those after it ask for an interstitial, which never fills.
        int[] buttons = {R.id.home_button, R.id.back_button, R.id.volupButton, R.id.voldnButton, R.id.okButton, R.id.directionUpButton,
                R.id.channelUpButton, R.id.channelDownButton};
        // Each log line sits at the same index as the button that should send it, and the loop's
        // assertion message names the line it waited for.
        String[] keys = {"key 3 SHORT", "key 4 SHORT", "key 24 SHORT", "key 25 SHORT", "key 66 SHORT", "key 19 SHORT",
                "key 166 SHORT", "key 167 SHORT"};
        for (int i = 0; i < buttons.length; i++) {
            remote.findViewById(buttons[i]).performClick();
            assertTrue(keys[i], tv.awaitLog(keys[i], 20000));
        }
        // Exactly eight key lines means no tap was dropped or sent twice, including the taps after
        // the fifth.
        assertEquals(8, tv.getLog().stream().filter(line -> line.startsWith("key ")).count());
    }

    @Test
    public void wrongPinFailsAndClosesTheScreen() throws Exception {
        ENDRemoteActivity remote = Robolectric.buildActivity(ENDRemoteActivity.class, tvIntent(ENDRemoteActivity.class)).setup().get();
        TestSupport.until(() -> remote.findViewById(R.id.dialog_enter_pin).getVisibility() == View.VISIBLE);
        String pin = tv.getPin();
        // Adds 1 to the first two hex digits and keeps them to one byte, so the PIN always changes
        // there and keeps the rest: "881234" becomes "891234", and "FF1234" wraps to "001234".
        String wrong = String.format("%02X", (Integer.parseInt(pin.substring(0, 2), 16) + 1) & 0xff) + pin.substring(2);
        ((EditText) remote.findViewById(R.id.et_smart_tv)).setText(wrong);
        remote.findViewById(R.id.btn_note).performClick();

        // On failure the screen finishes and shows its custom toast, whose tvToastText holds
        // failed_to_connect_device.
        TestSupport.until(remote::isFinishing);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText);
        assertEquals(context.getString(R.string.failed_to_connect_device), toast.getText().toString());
        // A failed pairing leaves the earlier TV saved.
        assertEquals("1.1.1.1", PrefsManager.getInstance(context).getSavedDevice());
        assertFalse(tv.getLog().contains("paired"));
    }

    @Test
    public void unreachableTvFromARecentEntryGoesBackToDiscovery() throws Exception {
        // The TV is stopped before the screen opens, so the connection cannot succeed.
        tv.stop();
        // The position extra set to 1 is the recent-entry launch this test names.
        Intent intent = tvIntent(ENDRemoteActivity.class).putExtra("position", 1);
        ENDRemoteActivity remote = Robolectric.buildActivity(ENDRemoteActivity.class, intent).setup().get();
        TestSupport.until(remote::isFinishing);
        // Instead of pairing, the screen starts ENDRemoteMainScreen and finishes.
        assertEquals(ENDRemoteMainScreen.class.getName(), shadowOf(remote).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1.1.1.1", PrefsManager.getInstance(context).getSavedDevice());
    }

    @Test
    public void premiumKeysAreRefusedForAnUnpaidUser() throws Exception {
        ENDRemoteActivity remote = paired();
        remote.findViewById(R.id.home_button).performClick();
        assertTrue(tv.awaitLog("key 3 SHORT", 20000));

        // For an unpaid user both the power and the netflix_button buttons start
        // ThirdPremiumScreen instead of sending anything.
        remote.findViewById(R.id.power_button).performClick();
        assertTrue(shadowOf(remote).getNextStartedActivity().getComponent().getClassName().endsWith("ThirdPremiumScreen"));
        remote.findViewById(R.id.netflix_button).performClick();
        assertTrue(shadowOf(remote).getNextStartedActivity().getComponent().getClassName().endsWith("ThirdPremiumScreen"));

        remote.findViewById(R.id.back_button).performClick();
        assertTrue(tv.awaitLog("key 4 SHORT", 20000));
        // The 300 ms pause lets any late key arrive, then the log must still hold one home key, no
        // "key 26 SHORT" and no app link.
        Thread.sleep(300);
        assertEquals(1, tv.getLog().stream().filter("key 3 SHORT"::equals).count());
        assertFalse(tv.getLog().contains("key 26 SHORT"));
        assertTrue(tv.getLog().stream().noneMatch(line -> line.startsWith("app link")));
    }

    @Test
    public void pairingScreenPairsAndOpensTheRemote() throws Exception {
        ENDPairingActivity pairing = Robolectric.buildActivity(ENDPairingActivity.class, tvIntent(ENDPairingActivity.class)).setup().get();
        // This screen is ready for a PIN once that message is logged under tag remotecb, so the
        // test waits on the log.
        TestSupport.until(() -> ShadowLog.getLogsForTag("remotecb").stream().anyMatch(l -> l.msg.equals("RemotActSecReq")));
        ((EditText) pairing.findViewById(R.id.editText)).setText(tv.getPin());
        pairing.findViewById(R.id.btn_connect).performClick();

        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
        // after it still receives it.
        TestSupport.until(() -> shadowOf(pairing).peekNextStartedActivity() != null);
        Intent next = shadowOf(pairing).getNextStartedActivity();
        assertEquals(ENDRemoteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("127.0.0.1", next.getStringExtra("ipAd"));
        // The pairing screen finishes itself after starting the remote.
        assertTrue(pairing.isFinishing());
        assertTrue(tv.getLog().contains("paired"));
    }
}
