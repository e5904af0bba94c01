/*
 * Builds the in-app and subscription billing managers against a billing client that answers from
 * the owned-product list, then records what each listener is told. The client posts every answer
 * to the main looper, so each test idles it after constructing a manager. The in-app listener
 * writes the lifetime flag as it stands at each callback, so every entry shows both which callback
 * ran and the preference at that moment. Setup and teardown clear owned products and preferences,
 * since both are static.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.support.AppUtils;
import app.support.BillingManager;
import app.support.PrefsManager;
import app.support.PurchaseEvent;
import billing.InAppBillingManager;
import billing.SubscriptionBillingManager;

import com.android.billingclient.api.OwnedProducts;
import com.android.billingclient.api.SkuDetails;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDPrivacyPolicy;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testkit.TestSupport;

/**
 * The billing managers' own rules (the premium screens' restore tests cover unpaid and owned
 * purchases): only the lifetime product unlocks for life; an owned subscription is reported as
 * already owned.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingUnpaidTest {

    private AppCompatActivity screen;
    private PrefsManager prefs;
    private final List<String> calls = new ArrayList<>();

    /**
     * Shared by both tests. It reads prefs when it is called, so setUp must assign prefs before
     * any manager can call it.
     */
    private final InAppBillingManager.InAppListener listener = new InAppBillingManager.InAppListener() {
        @Override
        public void onLifetimeUnlocked() {
            calls.add("unlocked:" + prefs.getAppPurchasedForever());
        }

        @Override
        public void onLifetimeLocked() {
            calls.add("locked:" + prefs.getAppPurchasedForever());
        }

        @Override
        public void onSkuDetailsLoaded(SkuDetails skuDetails) {
            calls.add("sku");
        }
    };

    @Before
    public void setUp() {
        TestSupport.freshPrefs();
        OwnedProducts.clear();
        screen = Robolectric.buildActivity(ENDPrivacyPolicy.class).setup().get();
        prefs = PrefsManager.getInstance(screen);
    }

    @After
    public void unpaid() {
        OwnedProducts.clear();
        TestSupport.freshPrefs(); // the already-owned news is static: later screens would see it
    }

    @Test
    public void anotherInAppProductIsNotTheLifetimeUnlock() {
        // Starts as a lifetime owner, so the test can show the manager clearing the flag when only
        // another product is owned.
        prefs.setAppPurchasedForever(true);
        OwnedProducts.own("inapp", "er.remote.other");
        // Constructing the manager is enough to start its checks; their answers arrive only when
        // the looper idles.
        new InAppBillingManager(screen, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getAppPurchasedForever());
        assertEquals(List.of("unlocked:false"), calls); // no product details from the stand-in
    }

    @Test
    public void ownedSubscriptionIsReportedAsAlreadyOwned() {
        // Records which of the two outcome callbacks fire; the product-details callbacks are left
        // empty on purpose.
        List<String> subs = new ArrayList<>();
        SubscriptionBillingManager.SubscriptionListener subsListener = new SubscriptionBillingManager.SubscriptionListener() {
            public void onFirstSkuDetails(SkuDetails d) { }
            public void onSecondSkuDetails(SkuDetails d) { }
            public void onThirdSkuDetails(SkuDetails d) { }
            public void onFourthSkuDetails(SkuDetails d) { }
            public void onPurchaseSuccess() { subs.add("owned"); }
            public void onSubscriptionsRestored() { subs.add("none"); }
        };
        // Only the monthly subscription is owned; no in-app product is.
        OwnedProducts.own("subs", AppUtils.monthRemoteKey);
        new SubscriptionBillingManager(screen, subsListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("owned"), subs);
        // Also checked on the shared BillingManager state, not only through the listener.
        assertEquals(PurchaseEvent.PURCHASING_ALREADY_OWNED, BillingManager.INSTANCE.getLiveState().getValue());
    }
}
