/*
 * Tracks whether the single lifetime in-app product, keyed by AppUtils.lifetimeSubsRemoteKey, is
 * owned and reports this to an InAppListener. The constructor builds a BillingClient with this
 * object as the purchase listener and connects. After a successful setup a chain runs: a purchase
 * query, then a purchase history query, then handlePurchases. When no owned purchase is found, the
 * stored flag is cleared and the product's details are fetched. Ownership is persisted through
 * PrefsManager's purchased-forever flag, listener calls are posted to the UI thread, and new
 * purchases from onPurchasesUpdated go through the same handlePurchases path.
 */
package billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import androidx.appcompat.app.AppCompatActivity;

import app.support.AppUtils;
import app.support.PrefsManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public class InAppBillingManager implements PurchasesUpdatedListener {
    /**
     * May be null; every notify method checks it before calling.
     */
    public InAppListener listener;
    public BillingClient billingClient;
    public final AppCompatActivity activity;
    public PrefsManager preferences;

    public interface InAppListener {
        void onLifetimeUnlocked();
        void onLifetimeLocked();
        void onSkuDetailsLoaded(SkuDetails skuDetails);
    }

    public InAppBillingManager(AppCompatActivity activity, InAppListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Cached for the read in handlePurchases; mark and clear fetch the PrefsManager instance
        // again.
        preferences = PrefsManager.getInstance(activity);

        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // Only a setup with response code 0 starts the purchase query chain. A disconnect is
        // ignored and no reconnect is attempted here.
        if (!billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        queryInAppPurchases();
                    }
                }
                
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    public void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // The params are built before this check, so a missing client still requires a purchase
        // with a token.
        if (isClientMissing()) return;
        // On success, onAcknowledged sets the purchased flag.
        billingClient.acknowledgePurchase(params, billingResult -> onAcknowledged(billingResult));
    }

    /**
     * Stores false, then calls the listener's onLifetimeUnlocked on the UI thread.
     */
    public final void clearLifetimePurchase() {
        PrefsManager prefs = PrefsManager.getInstance(activity);
        prefs.setAppPurchasedForever(false);
        activity.runOnUiThread(() -> notifyListenerUnlocked());
    }

    /**
     * Stores true, then calls the listener's onLifetimeLocked on the UI thread.
     */
    public final void markLifetimePurchased() {
        PrefsManager prefs = PrefsManager.getInstance(activity);
        prefs.setAppPurchasedForever(true);
        activity.runOnUiThread(() -> notifyListenerLocked());
    }

    public final void queryInAppPurchases() {
       if (isClientMissing()) return;
       billingClient.queryPurchasesAsync("inapp", (billingResult, purchase) -> onInAppQueryResult(billingResult, purchase));
    }

    public boolean isClientMissing() {
        return billingClient == null;
    }

    /**
     * Only the first purchase in the list is inspected. The method returns true when that purchase
     * is PURCHASED and contains the lifetime SKU, whether or not it was already acknowledged. A
     * null or empty list returns false, and so does a first purchase that is pending or for
     * another SKU, even if a later one matches.
     */
    public final boolean handlePurchases(List<Purchase> purchases) {
        if (purchases != null && purchases.size() > 0) {

            Purchase purchase = purchases.get(0);

            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSkus().contains(AppUtils.lifetimeSubsRemoteKey)) {
                // An already acknowledged purchase is marked owned at once. An unacknowledged one
                // is marked only after acknowledgement succeeds.
                if (purchase.isAcknowledged()) {
                    markLifetimePurchased();
                    // Any exception from the preference read or the event logging is swallowed.
                    try {
                        if (!preferences.getAppPurchasedForever()) {
                            AppUtils.logErrorEvent(activity, "purchased", "lifetime_continue_click");
                        }
                    } catch (Exception e) {
                    }
                } else {
                    acknowledgePurchase(purchase);
                }

                return true;
            }
        }

        return false;
    }

    public final void onAcknowledged(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            markLifetimePurchased();
        }
    }

    public final void notifyListenerUnlocked() {
        if (listener != null) {
            listener.onLifetimeUnlocked();
        }
    }

    public final void notifyListenerLocked() {
        if (listener != null) {
            listener.onLifetimeLocked();
        }
    }

    /**
     * A non-zero response or no owned lifetime purchase clears the stored flag and requests the
     * product details, so the listener receives them for display.
     */
    public final void onInAppPurchasesRestored(BillingResult billingResult, List purchaseHistory) {
        boolean handled = false;

        if (billingResult.getResponseCode() == 0) {
            handled = handlePurchases((List<Purchase>) (List<?>) purchaseHistory);
        }

        if (!handled) {
            clearLifetimePurchase();
            querySkuDetails();
        }
    }

    /**
     * On success the purchase history is queried next and handled in onInAppPurchasesRestored; a
     * failed response ends the chain silently.
     */
    public final void onInAppQueryResult(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == 0) {
            if (isClientMissing()) return;
            billingClient.queryPurchaseHistoryAsync("inapp", (historyResult, purchaseHistory) -> onInAppPurchasesRestored(historyResult, purchaseHistory));
        }
    }

    public final void notifySkuDetails(SkuDetails skuDetails) {
        if (listener != null) {
            listener.onSkuDetailsLoaded(skuDetails);
        }
    }

    /**
     * A non-zero response or an empty list notifies nothing. Otherwise the first non-null entry
     * whose SKU equals the lifetime key is chosen; if none matches, the listener receives null.
     */
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
            SkuDetails det = null;

            for (SkuDetails skuDetail : skuDetailsList) {
                if (skuDetail != null && skuDetail.getSku().equals(AppUtils.lifetimeSubsRemoteKey)) {
                    det = skuDetail;
                    break;
                }
            }

            // The lambda needs an effectively final copy of the loop result.
            SkuDetails finalDet = det;
            activity.runOnUiThread(() -> notifySkuDetails(finalDet));
        }
    }

    public void querySkuDetails() {
        if (isClientMissing()) return;
        List<String> skuList = new ArrayList<>();
        skuList.add(AppUtils.lifetimeSubsRemoteKey);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType("inapp");
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> onSkuDetailsResponse(billingResult, skuDetailsList));
    }

    /**
     * Response code 0 is OK and 1 is user cancellation. On OK, the lifetime_purchased event is
     * logged even when handlePurchases finds no lifetime purchase.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0) {
            handlePurchases(purchases);
            AppUtils.logEvent(activity, "lifetime_purchased");
        } else if (billingResult.getResponseCode() == 1) {
            // Cancellations are counted in the shared static AppUtils.count only while
            // AppUtils.enabled is set. Every third one logs an event and resets the count: cancels
            // 1, 2, 3 log once and leave 0.
            if (AppUtils.enabled) {
                AppUtils.count++;
                if (AppUtils.count == 3) {
                    AppUtils.count = 0;
                    AppUtils.logEvent(activity, "lifetime_purchased_cancelled");
                }
            }
        }
    }
}
