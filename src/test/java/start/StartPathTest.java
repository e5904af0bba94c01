/*
 * Runs the splash from the launcher intent up to the screen it starts once Start is tapped, for
 * new, returning, subscribed and lifetime users. Preferences, owned products and saved remotes are
 * arranged before the splash is built, because the splash reads them while its loader runs. Each
 * path test then checks the started class name and what the splash left in the preferences. Two
 * more tests cover the splash coming back from the background and its exit sheet.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.support.AppUtils;
import app.support.PrefsManager;

import com.android.billingclient.api.OwnedProducts;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDSplash;

import database.DatabaseClient;

import testkit.TestSupport;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start as a user meets it: the splash opens from the launcher, its loader runs out, the user
 * taps Start, and the splash hands on to the screen that fits the user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * Package prefix of the activity classes, compared with the started intent's class name.
     */
    static final String PKG = "com.er.universal.remote.control.all.tv.RemoteActivities.";

    @Before
    public void freshPrefs() {
        TestSupport.freshPrefs();
        OwnedProducts.clear();
    }

    @After
    public void unpaid() {
        // Owned products are static; leaving them in place would make later tests paid.
        OwnedProducts.clear();
    }

    /**
     * Moves the looper's clock forward by the given time and runs every task that falls due in
     * between.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the splash from the launcher, waits out its loader, taps Start: the next screen's class. */
    static String startAndTapStart() throws InterruptedException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checks the premise of every path test: the launcher entry must be the splash.
        assertEquals(ENDSplash.class.getName(), launcher.getComponent().getClassName());
        ENDSplash splash = Robolectric.buildActivity(ENDSplash.class, launcher).setup().get();
        // Forty slices of 250 ms give ten seconds of looper time, with short real sleeps so that
        // other threads can post their answers.
        for (int i = 0; i < 40; i++) { // billing, consent and the saved-remotes query answer
            idle(250);
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, splash.getBinding().startButton.getVisibility());
        splash.getBinding().startButton.performClick();
        // Eight seconds of looper time after the tap let any delayed hand-on run before the
        // started intent is read.
        idle(8000);
        assertTrue(splash.isFinishing());
        // Taking the next started intent also removes it from the shadow's queue.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    static PrefsManager prefs() {
        return PrefsManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void newFreeUserReachesTheInstructions() throws Exception {
        assertEquals(PKG + "ENDInstructionActivity", startAndTapStart());
    }

    @Test
    public void returningFreeUserReachesTheStartScreen() throws Exception {
        prefs().setIsAppInstalledFirst(false);
        prefs().setAppPurchased(true); // stale: billing answers unpaid and the splash clears it
        prefs().setRemoteKeysInterstital(7); // Remote Config's fetch fails: stored values stay
        assertEquals(PKG + "ENDStartRemoteActivity", startAndTapStart());
        assertEquals(false, prefs().getAppPurchased());
        assertEquals(7, prefs().getRemoteKeysInterstital());
    }

    @Test
    public void paidUserWithoutSavedRemotesReachesTheStartScreen() throws Exception {
        // A yearly subscription is owned, so the paid flag survives. With no saved remotes, the
        // start screen comes next.
        OwnedProducts.own("subs", AppUtils.yearRemoteKey);
        prefs().setAppPurchased(true);
        assertEquals(PKG + "ENDStartRemoteActivity", startAndTapStart());
        assertTrue(prefs().getAppPurchased());
    }

    @Test
    public void paidUserWithSavedRemotesReachesTheRecentRemotes() throws Exception {
        // Only the lifetime product keeps the lifetime flag; BillingUnpaidTest shows another
        // in-app id clearing it.
        OwnedProducts.own("inapp", AppUtils.lifetimeSubsRemoteKey);
        prefs().setAppPurchasedForever(true);
        prefs().setIsAppInstalledFirst(false);
        // Inserted off the main thread before the splash is built, so the splash's query finds one
        // saved remote.
        TestSupport.off(() -> {
            DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().remoteDao()
                    .insert(SavedRemotesDatabaseTest.remote("Living room", "WIFI"));
            return null;
        });
        assertEquals(PKG + "RecentRemotesActivity", startAndTapStart());
        assertTrue(prefs().getAppPurchasedForever());
    }

    @Test
    public void splashSentToTheBackgroundDuringItsLoaderOffersStartOnReturn() {
        // Built without an intent, not from the launcher.
        ActivityController<ENDSplash> controller = Robolectric.buildActivity(ENDSplash.class).setup();
        idle(1000);
        // Sent to the background one second into the loader. Ten seconds then pass while the
        // splash is stopped, so its loader time runs out off screen.
        controller.pause().stop();
        idle(10000);
        controller.restart().resume();
        idle(10000);
        // After the splash returns and ten more seconds pass, the Start button shows.
        assertEquals(View.VISIBLE, controller.get().getBinding().startButton.getVisibility());
    }

    @Test
    public void backOpensTheExitSheetWhoseExitButtonCloses() {
        ENDSplash splash = Robolectric.buildActivity(ENDSplash.class).setup().get();
        // The first back press shows the exit sheet instead of finishing the splash.
        splash.onBackPressed();
        assertEquals(View.VISIBLE, splash.getBinding().exitSheet.getVisibility());
        splash.getBinding().closeExitSheetButton.performClick();
        assertEquals(View.GONE, splash.getBinding().exitSheet.getVisibility());
        // Back reopens the sheet, and its exit button then finishes the splash.
        splash.onBackPressed();
        splash.getBinding().exitButton.performClick();
        assertTrue(splash.isFinishing());
    }
}
