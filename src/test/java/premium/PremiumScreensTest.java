/*
 * Exercises the five premium screens reached through AppUtils2.openPremiumScreen. The open helper
 * asks openPremiumScreen, from a bare host activity, for the screen of a type number. It reads
 * back the intent that was started, builds that activity from it and idles the main looper. The
 * tests then click controls and check toasts, finishing, started intents and the purchase flags in
 * PrefsManager. Billing state comes from OwnedProducts, which a test fills with owned products and
 * which is cleared after each test, so by default nothing is owned. The last test walks every
 * screen's view tree on a small phone and checks that each shown clickable view can be scrolled
 * fully into sight.
 */
package premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.PlayerView;

import com.android.billingclient.api.OwnedProducts;
import com.er.universal.remote.control.all.tv.ENDInappScreens.ChristmasPremiumScreen;
import com.er.universal.remote.control.all.tv.ENDInappScreens.FirstPremiumVideoScreen;
import com.er.universal.remote.control.all.tv.ENDInappScreens.NewYearPremiumScreen;
import com.er.universal.remote.control.all.tv.ENDInappScreens.SecondPremiumScreen;
import com.er.universal.remote.control.all.tv.ENDInappScreens.ThirdPremiumScreen;
import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDPrivacyPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.support.AppUtils2;
import app.support.PrefsManager;
import testkit.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PremiumScreensTest {

    /**
     * SCREENS[i] is the screen opened for type i + 1, which the loops below rely on.
     */
    private static final Class<?>[] SCREENS = {FirstPremiumVideoScreen.class,
            SecondPremiumScreen.class, ThirdPremiumScreen.class, ChristmasPremiumScreen.class,
            NewYearPremiumScreen.class};

    @Before
    public void freshPrefs() {
        TestSupport.freshPrefs();
    }

    @After
    public void unpaid() {
        OwnedProducts.clear();
    }

    private static PrefsManager prefs() {
        return PrefsManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Asks openPremiumScreen for the screen of this type, then starts what it asked for. */
    private static Activity open(int type, boolean fromSplash) {
        // A plain Activity is enough as host, because the helper only reads back the intent that
        // openPremiumScreen starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils2.INSTANCE.openPremiumScreen(host, type, fromSplash);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The class to build is taken from the intent's component, so whichever screen
        // openPremiumScreen chose is the one set up, with that intent's extras.
        ActivityController<?> screen = Robolectric.buildActivity(classOf(intent), intent).setup();
        // Idling runs whatever setup posted to the main looper, so effects that tests check right
        // after open, such as the purchase flags, have already happened.
        shadowOf(Looper.getMainLooper()).idle();
        return (Activity) screen.get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // A component name that cannot be loaded as a class becomes an AssertionError, which
            // fails the test at once.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(Activity screen, int id) {
        // performClick returns true only when a click listener ran, so this also checks that the
        // control is wired.
        assertTrue(screen.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTypeOpensItsScreenAndTheVideoScreensGetAPlayer() {
        // Types 1 to 5 each map to their own screen, and type 9 maps to the same screen as type 3.
        int[] types = {1, 2, 3, 4, 5, 9};
        Class<?>[] expected = {FirstPremiumVideoScreen.class, SecondPremiumScreen.class,
                ThirdPremiumScreen.class, ChristmasPremiumScreen.class, NewYearPremiumScreen.class,
                ThirdPremiumScreen.class};
        for (int i = 0; i < types.length; i++) {
            Activity screen = open(types[i], true);
            assertEquals(expected[i], screen.getClass());
            // The fromSplash argument must reach the screen as the isFromSplash extra.
            assertTrue(screen.getIntent().getBooleanExtra("isFromSplash", false));
            assertFalse(screen.isFinishing());
        }
        // Types 1 and 3 are the video screens, and each must have a player attached to its
        // PlayerView; the two screens use different view ids for it.
        assertNotNull(((PlayerView) open(1, false).findViewById(R.id.playerView)).getPlayer());
        assertNotNull(((PlayerView) open(3, false).findViewById(R.id.player)).getPlayer());
    }

    @Test
    public void buyOnUnpaidBillingEndsInTheFailureToastAndTheGateStaysClosed() {
        // Each screen's buy control: the plan card or button that buys, or Continue.
        int[] buy = {R.id.btnWeekly, R.id.weeklyButton, R.id.clBottomRight, R.id.btnContinue,
                R.id.btnContinue};
        for (int i = 0; i < buy.length; i++) {
            Activity screen = open(i + 1, false);
            // The toast history is reset for each screen, so getTextOfLatestToast cannot return a
            // toast left by the previous screen.
            ShadowToast.reset();
            click(screen, buy[i]);
            // The screen's simple name is the assertion message, so a failure names the screen
            // whose buy control went wrong.
            assertEquals(SCREENS[i].getSimpleName(), "Something went wrong",
                    ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
            assertFalse(prefs().getAppPurchased());
            assertFalse(prefs().getAppPurchasedForever());
        }
    }

    @Test
    public void restoreOnUnpaidBillingClearsStaleFlags() {
        // Both flags start true, and just opening type 2 with nothing owned must clear them.
        prefs().setAppPurchased(true);
        prefs().setAppPurchasedForever(true);
        open(2, false);
        assertFalse(prefs().getAppPurchased());
        assertFalse(prefs().getAppPurchasedForever());
    }

    @Test
    public void restoreOnPaidBillingOpensTheGate() {
        // With one subscription and one one-time product owned, opening type 2 must set both
        // purchase flags.
        OwnedProducts.own("subs", "er.remote.week");
        OwnedProducts.own("inapp", "er.remote.subs.lifetime");
        open(2, false);
        assertTrue(prefs().getAppPurchased());
        assertTrue(prefs().getAppPurchasedForever());
    }

    @Test
    public void closeAppearsAfterTwoSecondsAndFinishes() {
        Activity screen = open(2, false);
        View close = screen.findViewById(R.id.closeButton);
        // The close button starts GONE and shows only after two simulated seconds on the main
        // looper.
        assertEquals(View.GONE, close.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, close.getVisibility());
        click(screen, R.id.closeButton);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeFromSplashWithDiscountShowsTheOfferWhoseCancelFinishes() {
        // With the discount flag set and the screen opened from splash, tapping the second banner
        // does not finish the screen. Eight seconds later the offer card is visible and that
        // banner is hidden, and only a tap on the first banner finishes.
        prefs().setDiscountedPremium(true);
        Activity screen = open(3, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(screen, R.id.ivSecondCircleBanner);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.clMiddleRight).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ivSecondCircleBanner).getVisibility());
        assertFalse(screen.isFinishing());
        click(screen, R.id.ivFirstCircleBanner);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void privacyAndTermsOpenThePolicyPage() {
        // Each screen's privacy and terms links, in openPremiumScreen's order.
        int[][] links = {{R.id.tvPrivacy, R.id.tvTerms}, {R.id.privacyPolicyButton, R.id.termsButton},
                {R.id.txtLabel, R.id.txtSubLabel}, {R.id.btnPrivacy, R.id.btnTerms},
                {R.id.tvPrivacyPolicy, R.id.tvTermsOfUse}};
        // Column 0 of links pairs with the privacy title and page, and column 1 with the terms
        // title and page.
        String[] titles = {"Privacy Policy", "Terms of Use"};
        for (int i = 0; i < links.length; i++) {
            Activity screen = open(i + 1, false);
            for (int j = 0; j < 2; j++) {
                click(screen, links[i][j]);
                Intent page = shadowOf(screen).getNextStartedActivity();
                assertEquals(ENDPrivacyPolicy.class.getName(), page.getComponent().getClassName());
                assertEquals(titles[j], page.getStringExtra("act_title"));
                // Only the page file at the end of url_link is checked; the part before it is not.
                assertTrue(page.getStringExtra("url_link").endsWith(j == 0 ? "privacy_policy.html" : "terms_of_use.html"));
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyControlOfEachScreenCanBeBroughtWhollyOnASmallPhone() {
        for (int i = 0; i < SCREENS.length; i++) {
            Activity screen = open(i + 1, false);
            // The two seconds let delayed views, such as the close button, appear before the walk,
            // so they get checked too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertControlsReachable(SCREENS[i].getSimpleName(), screen.getWindow().getDecorView());
        }
    }

    /** Scrolls each shown clickable view into sight as far as its parents let it, then checks it shows whole. */
    private static void assertControlsReachable(String screen, View view) {
        // A view that is not shown, including one with a hidden ancestor, is skipped along with
        // all its children.
        if (!view.isShown()) return;
        if (view.isClickable()) {
            // getResourceEntryName throws for a view without a valid id, so every shown clickable
            // view is expected to have one.
            String name = screen + " " + view.getResources().getResourceEntryName(view.getId());
            assertTrue(name + " has no height", view.getHeight() > 0);
            // With immediate set to true, the scrolling parents bring the view's whole rectangle
            // into view without animating.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            Rect shown = new Rect();
            assertTrue(name + " is off screen", view.getGlobalVisibleRect(shown));
            // Visible height must equal full height: a 48 px tall button with only 30 px in sight
            // fails here. Horizontal clipping is not checked.
            assertEquals(name + " is cut off", view.getHeight(), shown.height());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertControlsReachable(screen, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
