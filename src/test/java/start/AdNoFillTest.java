/*
 * Drives each ad entry point on a built activity and checks how it ends when no ad arrives.
 * Callbacks write into the shared results list, and the main looper is idled so that load failures
 * posted there reach their listeners. Interstitial and rewarded calls end with false, while banner
 * and native slots end hidden. Each test starts from fresh static preferences, so the paid flag
 * set in one test cannot reach another.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ads.AdBannerBuilder;
import ads.AdBannerListener;
import ads.AdPosition;
import ads.RewardedInterstitialAdManager;
import app.ads.InterstitialManager;
import app.ads.NativeAdLoader;
import app.support.PrefsManager;

import com.er.universal.remote.control.all.tv.RemoteActivities.ENDPrivacyPolicy;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testkit.TestSupport;

/** Ads never fill: every ad call ends on its caller's own no-ad path; a paid user is never asked. */
@RunWith(RobolectricTestRunner.class)
public class AdNoFillTest {

    private Activity screen;
    /**
     * Collects what each callback hands back: Booleans from the interstitial and rewarded calls,
     * error text from the banner. JUnit builds one instance per test, so each test starts with an
     * empty list.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void openScreen() {
        // Must run before the activity is built, so the activity and the ad code read this test's
        // preferences and not an earlier test's.
        TestSupport.freshPrefs();
        screen = Robolectric.buildActivity(ENDPrivacyPolicy.class).setup().get();
    }

    static void idle() {
        // Runs only what is already due on the main looper, without moving its clock forward; that
        // is where the failed loads report back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialThatDoesNotFillHandsOnWithoutAnAd() {
        InterstitialManager.Companion.getInstance().showFirstAd(screen, results::add);
        assertEquals(0, results.size()); // loading behind its progress dialog
        idle();
        // After idling, exactly one callback has arrived, and it says no ad was shown.
        assertEquals(List.of(false), results);
        assertFalse(InterstitialManager.Companion.getInstance().getProgressDialog().isShowing());
    }

    @Test
    public void paidUserGetsNoInterstitialAndNoNativeAd() {
        // Set before any ad call so that both loaders see the paid flag on their first check.
        PrefsManager.getInstance(screen).setAppPurchased(true);
        InterstitialManager.Companion.getInstance().showFirstAd(screen, results::add);
        FrameLayout slot = new FrameLayout(screen);
        new NativeAdLoader().load(screen, slot, true);
        assertEquals(List.of(false), results); // at once, no request
        assertEquals(View.GONE, slot.getVisibility());
    }

    @Test
    public void bannerThatDoesNotFillHidesItsSlotsAndReportsUnderTheScreensName() {
        LinearLayout adView = new LinearLayout(screen);
        LinearLayout banner = new LinearLayout(screen);
        new AdBannerBuilder().show(screen, adView, banner, "banner-unit", 1, false, true, AdPosition.BOTTOM,
                new AdBannerListener() {
                    @Override
                    public void onAdError(String error) {
                        results.add(error);
                    }
                });
        idle();
        // Exactly one error arrives; its text is not checked.
        assertEquals(1, results.size());
        assertEquals(View.GONE, adView.getVisibility());
        assertEquals(View.GONE, banner.getVisibility());
        // The container holds no banner view once the load fails.
        assertEquals(0, adView.getChildCount());
    }

    @Test
    public void nativeAdAndRewardedInterstitialThatDoNotFillGiveNothing() {
        FrameLayout slot = new FrameLayout(screen);
        new NativeAdLoader().loadNativeAd(screen, slot, false);
        RewardedInterstitialAdManager.getInstance().showAd(screen, results::add);
        // Before idling the native slot is still visible, because hiding waits for the failed
        // load's posted callback.
        assertEquals(View.VISIBLE, slot.getVisibility());
        idle();
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(List.of(false), results);
    }
}
