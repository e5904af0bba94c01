/*
 * Checks, under Robolectric, how the app-open ad manager reacts when the process comes back to the
 * foreground. Both tests set the user action counter to 5 and then call returnToTheApp, which sets
 * up an activity, raises the process lifecycle to started for one simulated second and stops it
 * again. For a paid user the test expects no dialog and a counter still at 5. For an unpaid user
 * it first runs one load through AdManager and checks that the load ends with no ad; it then
 * expects no dialog, no showing flag and a counter of 0.
 */
package other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.support.PrefsManager;

import com.er.universal.remote.control.all.tv.ENDAdmobAds.AdManager;
import com.er.universal.remote.control.all.tv.ENDAdmobAds.ENDAppOpenManager;
import com.er.universal.remote.control.all.tv.ENDTVs.ENDAccer_Act;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDMy_App;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testkit.TestSupport;

/** The app-open ad: its load does not fill, so the return to the app shows nothing. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    /**
     * Running before and after every test means each test starts from, and leaves behind, the
     * preference state that TestSupport.freshPrefs sets up.
     */
    @Before
    @After
    public void freshPreferences() {
        TestSupport.freshPrefs();
    }

    /** The process comes back to the foreground on a screen of the app, for a second. */
    private static void returnToTheApp() {
        // An activity of the app is set up first, so a screen exists when the process start event
        // fires.
        Robolectric.buildActivity(ENDAccer_Act.class).setup();
        // The cast only works because the process lifecycle owner exposes a LifecycleRegistry,
        // which lets the test push lifecycle events by hand.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        try {
            process.handleLifecycleEvent(Lifecycle.Event.ON_START);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } finally {
            // ON_STOP sits in finally so the shared process lifecycle goes back to stopped even if
            // idling throws, and the next ON_START is a real transition.
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    @Test
    public void paidUserIsNotTouchedOnReturn() {
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setAppPurchased(true);
        prefs.setUserActionCounter(5);

        returnToTheApp();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(5, prefs.getUserActionCounter());
    }

    @Test
    public void loadThatDoesNotFillLeavesNoAdAndTheReturnShowsNothing() {
        ENDAppOpenManager manager = ((ENDMy_App) RuntimeEnvironment.getApplication()).appOpenManager;
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).setUserActionCounter(5);

        AdManager.instance.loadAds();
        // Right after loadAds, before the main looper runs, the load is still pending.
        assertTrue(manager.isLoadingAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isLoadingAd);
        assertNull(manager.appOpenAd);
        // The single loadAds call counts as exactly one attempt.
        assertEquals(1, manager.loadAttempts);

        returnToTheApp();

        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(manager.isShowingAd);
        // In the paid case the counter stays at 5, but here the return sets it to 0 even though no
        // ad was shown.
        assertEquals(0, PrefsManager.getInstance(RuntimeEnvironment.getApplication()).getUserActionCounter());
    }
}
