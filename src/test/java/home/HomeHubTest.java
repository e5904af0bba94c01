/*
 * Drives the home screen under Robolectric: its five tabs, the remote-type sheet, the exit and
 * rate sheets, settings actions, casting and the paid-only gates. JUnit builds a new instance for
 * each test, so each test gets reset preferences and a new ENDHomeActivity. The helpers read the
 * current navigation destination, switch tabs and wait for the move, and take the next started
 * activity by class name. Tests that must wait for work after a click poll with TestSupport.until.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.er.universal.remote.control.all.tv.ENDOldAndroidRemote.ENDRemoteMainScreen;
import com.er.universal.remote.control.all.tv.ENDPhotos.ENDPhotosActivity;
import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDStartMirroringActivity;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDHomeActivity;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDInstructionActivity;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDPrivacyPolicy;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDSelectTVBrands;

import app.support.PrefsManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testkit.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class HomeHubTest {

    { TestSupport.freshPrefs(); }

    /**
     * Built in a field initializer, which Java runs after the freshPrefs block above because
     * instance initializers run in source order; moving this field above that block would build
     * the activity before the reset.
     */
    ENDHomeActivity home = Robolectric.buildActivity(ENDHomeActivity.class).setup().get();

    int current() {
        // The id of the navigation controller's current destination.
        return home.navController.getCurrentDestination().getId();
    }

    void tab(int tabId, int destination) {
        // A tab click moves the destination some time later, hence the poll.
        home.findViewById(tabId).performClick();
        TestSupport.until(() -> current() == destination);
    }

    String next() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // activity; with none started, it returns null and this line throws.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /** The tab bar moves between the five tabs; another tab closes the remote-type sheet. */
    @Test
    public void switchesAllFiveTabs() {
        // The app opens on rootFragment, and the remote-type sheet appears after setup, so its
        // visibility is polled.
        assertEquals(R.id.rootFragment, current());
        View sheet = home.findViewById(R.id.remoteSelectionSheet);
        TestSupport.until(() -> sheet.getVisibility() == View.VISIBLE);
        tab(R.id.cast_tab, R.id.castFragment);
        // Moving to another tab hides the sheet.
        assertEquals(View.GONE, sheet.getVisibility());
        tab(R.id.themes_tab, R.id.themesFragment);
        tab(R.id.recent_remote_tab, R.id.recentRemoteFragment);
        tab(R.id.settings_tab, R.id.settingsFragment);
        tab(R.id.wifi_remote_tab, R.id.rootFragment);
    }

    /** The remote-type sheet: smart remote to discovery, IR to the brand list. */
    @Test
    public void remoteTypeSheetRoutes() {
        View sheet = home.findViewById(R.id.remoteSelectionSheet);
        TestSupport.until(() -> sheet.getVisibility() == View.VISIBLE);
        // With no type chosen, next_btn opens discovery, ENDRemoteMainScreen, and closes the
        // sheet.
        home.findViewById(R.id.next_btn).performClick();
        assertEquals(ENDRemoteMainScreen.class.getName(), next());
        assertEquals(View.GONE, sheet.getVisibility());

        // one_dummy brings the sheet back; choosing IR before next_btn opens the brand list
        // instead.
        home.findViewById(R.id.one_dummy).performClick();
        assertEquals(View.VISIBLE, sheet.getVisibility());
        home.findViewById(R.id.ir_btn).performClick();
        home.findViewById(R.id.next_btn).performClick();
        assertEquals(ENDSelectTVBrands.class.getName(), next());
    }

    /** The remote tab: the number pad toggle, and the connect button that opens discovery. */
    @Test
    public void remoteTabPadsAndConnect() {
        // The number-pad toggle shows the number pad and hides the direction pad.
        home.findViewById(R.id.numpad_button).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.numpad_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.dpadLayout).getVisibility());
        // The connect button starts discovery some time after the click, so
        // peekNextStartedActivity is polled before next() takes the intent.
        home.findViewById(R.id.ad_button).performClick();
        TestSupport.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(ENDRemoteMainScreen.class.getName(), next());
    }

    /** Back: the exit dialog, its rate button, then exit; more apps opens the developer's page. */
    @Test
    public void exitRateAndMoreApps() {
        // The first back press shows the exit dialog; its rate button swaps it for the rate sheet,
        // and the next back press closes that sheet.
        home.onBackPressed();
        assertEquals(View.VISIBLE, home.findViewById(R.id.exit_dialog_layout).getVisibility());
        home.findViewById(R.id.exit_rate_btn).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.exit_dialog_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rateSheet).getVisibility());
        home.onBackPressed();
        assertEquals(View.GONE, home.findViewById(R.id.rateSheet).getVisibility());

        tab(R.id.settings_tab, R.id.settingsFragment);
        home.findViewById(R.id.moreAppsLayout).performClick();
        // The more-apps row starts an intent whose data is a store search by publisher.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
        home.onBackPressed();
        // Back shows the exit dialog again, and its yes button finishes the activity.
        home.findViewById(R.id.yes_btn).performClick();
        assertTrue(home.isFinishing());
    }

    /** Settings: how to use, terms, feedback and rate sheets, the can't-find-TV report, vibration. */
    @Test
    public void settingsActions() {
        tab(R.id.settings_tab, R.id.settingsFragment);
        home.findViewById(R.id.howToUseLayout).performClick();
        Intent howTo = shadowOf(home).getNextStartedActivity();
        assertEquals(ENDInstructionActivity.class.getName(), howTo.getComponent().getClassName());
        // The default true in this read makes the assertion fail when the extra is missing, not
        // only when it is true.
        assertFalse(howTo.getBooleanExtra("isFromSplash", true));
        home.findViewById(R.id.termsLayout).performClick();
        assertEquals(ENDPrivacyPolicy.class.getName(), next());

        home.findViewById(R.id.feedbackLayout).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.feedbackSheet).getVisibility());
        home.onBackPressed();
        home.findViewById(R.id.rateUsLayout).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rateSheet).getVisibility());

        home.onBackPressed();
        home.findViewById(R.id.cantFindLayout).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // The can't-find-TV dialog shows the TV name field but not the brand field; OK with an
        // empty name gives the please_enter_remote_name toast.
        assertFalse(report.findViewById(R.id.tv_brand_name).isShown());
        assertTrue(report.findViewById(R.id.tvName).isShown());
        report.findViewById(R.id.ok).performClick();
        assertEquals(home.getString(R.string.please_enter_remote_name), ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.cancel).performClick();

        // The check compares with whatever value the reset left, so it holds for either default.
        boolean vibration = PrefsManager.getInstance(home).getVibration();
        home.findViewById(R.id.imagVibrateLayout).performClick();
        assertEquals(!vibration, PrefsManager.getInstance(home).getVibration());
    }

    /** Photos ask for the media permission (Android 13 and later), then open after the (unfilled) interstitial; the mirroring screen opens cast settings. */
    @Test
    public void castPhotosAndMirroringScreen() {
        tab(R.id.cast_tab, R.id.castFragment);
        home.findViewById(R.id.photo_btn).performClick();
        // The first photo tap only asks for READ_MEDIA_IMAGES.
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.READ_MEDIA_IMAGES"));
        // Clearing the started activities means the poll below can only see activities started
        // after the grant.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // The tap repeats inside the poll until one of them starts ENDPhotosActivity, so the test
        // does not depend on which tap gets through.
        TestSupport.until(() -> { home.findViewById(R.id.photo_btn).performClick(); return shadowOf(home).peekNextStartedActivity() != null; });
        assertEquals(ENDPhotosActivity.class.getName(), next());

        // The mirroring screen is built as an activity of its own; its button starts the system
        // cast settings.
        ENDStartMirroringActivity mirroring = Robolectric.buildActivity(ENDStartMirroringActivity.class).setup().get();
        mirroring.findViewById(R.id.mirroring_button).performClick();
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(mirroring).getNextStartedActivity().getAction());
    }

    /** A paid user applies a theme at once, and the remote tab is drawn in it. */
    @Test
    public void paidUserAppliesTheme() {
        // The paid flag is set before the themes tab opens, so Apply stores the theme at once,
        // here as "r".
        PrefsManager.getInstance(home).setAppPurchased(true);
        tab(R.id.themes_tab, R.id.themesFragment);
        home.findViewById(R.id.redThemeLayout).performClick();
        home.findViewById(R.id.btnApply).performClick();
        assertEquals("Theme Applied Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("r", PrefsManager.getInstance(home).getTheme());
        tab(R.id.wifi_remote_tab, R.id.rootFragment);
        assertEquals(R.id.rootFragment, current());
        // Back on the remote tab, the direction pad is shown with the new theme.
        assertEquals(View.VISIBLE, home.findViewById(R.id.dpadLayout).getVisibility());
    }

    /** A free user meets the unlock sheets; a paid one goes straight to the system cast settings. */
    @Test
    public void purchaseGatesHold() {
        tab(R.id.themes_tab, R.id.themesFragment);
        home.findViewById(R.id.redThemeLayout).performClick();
        home.findViewById(R.id.btnApply).performClick();
        // For a free user Apply shows the unlock dialog and the theme stays at "d".
        assertEquals(View.VISIBLE, home.findViewById(R.id.theme_dialog_layout).getVisibility());
        assertEquals("d", PrefsManager.getInstance(home).getTheme());

        tab(R.id.cast_tab, R.id.castFragment);
        home.findViewById(R.id.mirror_btn).performClick();
        // The mirror button opens the unlock dialog; its watch-ad item shows "NO VIDEO AVAILABLE"
        // because no rewarded ad fills, and nothing is started.
        assertEquals(View.VISIBLE, home.findViewById(R.id.mirroring_dialog_layout).getVisibility());
        home.findViewById(R.id.watch_ad_item).performClick();
        TestSupport.until(() -> "NO VIDEO AVAILABLE".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());

        PrefsManager.getInstance(home).setAppPurchased(true);
        // After the paid flag is set, the mirror tap is repeated until an activity starts, which
        // must be the system cast settings.
        TestSupport.until(() -> { home.findViewById(R.id.mirror_btn).performClick(); return shadowOf(home).peekNextStartedActivity() != null; });
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
    }
}
