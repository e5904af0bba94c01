/*
 * Manages four subscription products, the week, month, year and discounted-year keys from
 * AppUtils, through a BillingClient. After a successful connection it queries current
 * subscriptions and then the purchase history. An owned purchase is acknowledged if needed and
 * reported as a success; otherwise the listener is told restoration finished. In both cases the
 * details of all four products are fetched and routed to the matching listener method.
 * launchPurchase records source, screen and position, which onPurchasesUpdated and
 * onPurchaseSucceeded later use for event logging. Listener calls are posted to the UI thread
 * through the activity.
 */
package billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import androidx.appcompat.app.AppCompatActivity;

import app.support.AppUtils;
import app.support.BillingManager;
import app.support.PrefsManager;
import app.support.AppUtils2;
import app.support.PurchaseEvent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionBillingManager implements PurchasesUpdatedListener  {
    public SubscriptionListener listener;
    public BillingClient billingClient;
    /**
     * Defaults until launchPurchase overwrites them. A source of "purchased" makes the
     * cancellation branch log nothing.
     */
    public String source = "purchased";
    public String screen = "third_pro_screen";
    public int position = 1;
    /**
     * Posts onSubscriptionsRestored to the UI thread; it is called when the history holds no owned
     * subscription.
     */
    private void refreshSubscriptionUi() {
        activity.runOnUiThread(() -> notifyListenerRefreshed());
    }

    public interface SubscriptionListener {
        void onFirstSkuDetails(SkuDetails skuDetails);
        void onSecondSkuDetails(SkuDetails skuDetails);
        void onThirdSkuDetails(SkuDetails skuDetails);
        void onFourthSkuDetails(SkuDetails skuDetails);
        void onPurchaseSuccess();
        void onSubscriptionsRestored();
    }

    public final AppCompatActivity activity;
    public PrefsManager preferences;

    public SubscriptionBillingManager(AppCompatActivity activity, SubscriptionListener listener) {
        this.activity = activity;
        this.listener = listener;
        preferences = PrefsManager.getInstance(activity);

        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // Only a setup with response code 0 starts the query chain; a disconnect is ignored and no
        // reconnect is attempted.
        if (!billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        querySubsPurchases();
                    }
                }
                
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    private void querySubsPurchases() {
        if (isClientMissing()) return;
        billingClient.queryPurchasesAsync("subs", (billingResult, list) -> onSubsPurchasesQueried(billingResult, list));
    }

    private void notifyFirstSku(SkuDetails skuDetails) {
        if (listener != null) {
            listener.onFirstSkuDetails(skuDetails);
        }
    }

    public final void notifySecondSku(SkuDetails skuDetails) {
        if (listener != null) {
            listener.onSecondSkuDetails(skuDetails);
        }
    }

    public final void notifyThirdSku(SkuDetails skuDetails) {
        if (listener != null) {
            listener.onThirdSkuDetails(skuDetails);
        }
    }

    public final void notifyFourthSku(SkuDetails skuDetails) {
        if (listener != null) {
            listener.onFourthSkuDetails(skuDetails);
        }
    }

    /**
     * Each recognised SKU is sent separately to its own listener method with one UI post per
     * match. Null entries and unknown SKUs are skipped, and a non-zero response or an empty list
     * sends nothing.
     */
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
            for (SkuDetails skuDetail : skuDetailsList) {
                if (skuDetail != null && skuDetail.getSku().equals(AppUtils.weekRemoteKey)) {
                    activity.runOnUiThread(() -> notifyFirstSku(skuDetail));
                } else if (skuDetail != null && skuDetail.getSku().equals(AppUtils.monthRemoteKey)) {
                    activity.runOnUiThread(() -> notifySecondSku(skuDetail));
                } else if (skuDetail != null && skuDetail.getSku().equals(AppUtils.yearRemoteKey)) {
                    activity.runOnUiThread(() -> notifyThirdSku(skuDetail));
                } else if (skuDetail != null && skuDetail.getSku().equals(AppUtils.yearOfferDiscountRemoteKey)) {
                    activity.runOnUiThread(() -> notifyFourthSku(skuDetail));
                }
            }

        }
    }

    /**
     * The logging fields are stored before the client check, so they change even when no billing
     * flow starts. The outcome arrives later in onPurchasesUpdated.
     */
    public void launchPurchase(SkuDetails skuDetails, String source, String screen, int position) {
        this.source = source;
        this.screen = screen;
        this.position = position;
        if (isClientMissing()) return;

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        billingClient.launchBillingFlow(activity, flowParams);
    }

    public void querySkuDetails() {
        if (isClientMissing()) return;
        List<String> skuList = new ArrayList<>();
        skuList.add(AppUtils.weekRemoteKey);
        skuList.add(AppUtils.monthRemoteKey);
        skuList.add(AppUtils.yearRemoteKey);
        skuList.add(AppUtils.yearOfferDiscountRemoteKey);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType("subs");
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> onSkuDetailsResponse(billingResult, skuDetailsList));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0) {
            handlePurchases(purchases, true);
            
            try {
                // The event name is position, an underscore, then source; position 2 with source
                // "paywall" gives "2_paywall". Any exception is swallowed.
                AppUtils.logEvent(activity, String.valueOf(position) + "_" + source);
            } catch (Exception e) {
            }

        } else if (billingResult.getResponseCode() == 1) {
            if (!source.equals("purchased")) {
                if (AppUtils.enabled) {
                } else {
                    AppUtils.logErrorEvent(activity, "canceled", source);
                }
            }
        }
    }

    /**
     * isSuccess is carried through to onAcknowledged, where it selects the billing state reported.
     */
    public void acknowledgePurchase(Purchase purchase, Boolean isSuccess) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        if (isClientMissing()) return;
        billingClient.acknowledgePurchase(params, billingResult -> onAcknowledged(isSuccess, billingResult));
    }

    public final void postPurchaseOnUi(Boolean isSuccess) {
        activity.runOnUiThread(() -> onPurchaseSucceeded(isSuccess));
    }

    public boolean isClientMissing() {
        return billingClient == null;
    }

    /**
     * Returns false when no client exists, otherwise the client's own readiness.
     */
    public boolean isBillingReady() {
        if (isClientMissing()) return false;
        return billingClient.isReady();
    }

    /**
     * Walks the list and stops at the first PURCHASED purchase containing any of the four keys. An
     * acknowledged match posts success; an unacknowledged one is acknowledged first. Each match
     * returns true, while null, empty or non-matching lists return false. For example, a pending
     * week purchase followed by an unacknowledged purchased month one skips the first,
     * acknowledges the second and returns true.
     */
    public final boolean handlePurchases(List<Purchase> purchases, Boolean isSuccess) {
        if (purchases != null && purchases.size() > 0) {

            for (Purchase purchase : purchases) {
                 if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSkus().contains(AppUtils.weekRemoteKey)) {
                    if (purchase.isAcknowledged()) {
                        postPurchaseOnUi(isSuccess);
                    } else {
                        acknowledgePurchase(purchase, isSuccess);
                    }

                    return true;
                }  else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSkus().contains(AppUtils.monthRemoteKey)) {
                     if (purchase.isAcknowledged()) {
                         postPurchaseOnUi(isSuccess);
                     } else {
                         acknowledgePurchase(purchase, isSuccess);
                     }

                     return true;
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSkus().contains(AppUtils.yearRemoteKey)) {
                     if (purchase.isAcknowledged()) {
                         postPurchaseOnUi(isSuccess);
                     } else {
                         acknowledgePurchase(purchase, isSuccess);
                     }

                     return true;
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSkus().contains(AppUtils.yearOfferDiscountRemoteKey)) {
                     if (purchase.isAcknowledged()) {
                         postPurchaseOnUi(isSuccess);
                     } else {
                         acknowledgePurchase(purchase, isSuccess);
                     }

                     return true;
                }
            }
        }

        return false;
    }

    /**
     * Only a successful acknowledgement posts the success notification and shows a toast; a
     * failure does nothing.
     */
    public final void onAcknowledged(Boolean isSuccess, BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            postPurchaseOnUi(isSuccess);
            AppUtils.showToast(activity, "purchased Successfully");
        }
    }

    public final void notifyListenerRefreshed() {
        if (listener != null) {
            listener.onSubscriptionsRestored();
        }
    }

    /**
     * With no listener, neither the billing event is logged nor the billing state set. isSuccess
     * is true for a live purchase, giving PURCHASED_SUCCESSFULLY, and false for a restored one,
     * giving PURCHASING_ALREADY_OWNED.
     */
    public final void onPurchaseSucceeded(Boolean isSuccess) {
        if (listener != null) {
            listener.onPurchaseSuccess();
            AppUtils2.INSTANCE.logGoogleBillingEvent(screen, source);
            if (isSuccess) {
                BillingManager.INSTANCE.setBillingState(PurchaseEvent.PURCHASED_SUCCESSFULLY);
            } else {
                BillingManager.INSTANCE.setBillingState(PurchaseEvent.PURCHASING_ALREADY_OWNED);
            }
        }
    }

    /**
     * Product details are requested only when the history response is OK, after any owned purchase
     * has been handled.
     */
    public final void onSubsPurchasesRestored(BillingResult billingResult, List purchaseHistory) {
        if (billingResult.getResponseCode() == 0) {
            boolean handled = handlePurchases((List<Purchase>) (List<?>) purchaseHistory, false);
            if (!handled) {
                refreshSubscriptionUi();
            }
            querySkuDetails();
        }
    }

    /**
     * On success the purchase history is queried next and continues in onSubsPurchasesRestored; a
     * failed response ends the chain.
     */
    public final void onSubsPurchasesQueried(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == 0) {
            if (isClientMissing()) return;
            billingClient.queryPurchaseHistoryAsync("subs", (historyResult, purchaseHistory) -> onSubsPurchasesRestored(historyResult, purchaseHistory));
        }
    }
}
