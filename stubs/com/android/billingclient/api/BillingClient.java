// Stands for Play Billing's BillingClient (com.android.billingclient.api, the SkuDetails-era API
// that the app's playbilling.* imports named). The library is not served by the registry. This
// stand-in connects at once and answers unpaid: no purchases, no purchase history, no product
// details, and a purchase flow that cannot start. It holds no member that makes it answer paid:
// the package-private `owned` starts empty, and only test code fills it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BillingClient {

    /** Product ids owned per product type ("inapp" or "subs"): empty, but where test code fills it. */
    static final Map<String, List<String>> owned = new HashMap<>();

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void queryPurchasesAsync(String productType, PurchasesResponseListener listener);

    public abstract void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener listener);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public static final class Builder {
        public Builder enablePendingPurchases() {
            return this;
        }

        /** No purchase flow ever starts here, so the listener is never told of an update. */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            return new LocalClient();
        }
    }

    /** The client every build() gives: no store, no network. */
    private static final class LocalClient extends BillingClient {
        private final Handler main = new Handler(Looper.getMainLooper());
        private boolean ready;

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            ready = true;
            main.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
        }

        private List<Purchase> owned(String productType) {
            List<Purchase> list = new ArrayList<>();
            for (String id : BillingClient.owned.getOrDefault(productType, Collections.emptyList())) {
                list.add(new Purchase(id, "token-" + id));
            }
            return list;
        }

        @Override
        public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
            List<Purchase> list = owned(productType);
            main.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), list));
        }

        @Override
        public void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener listener) {
            List<Purchase> list = owned(productType);
            main.post(() -> listener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), list));
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            main.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>()));
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            main.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            Log.d("BillingStandIn", "launchBillingFlow: no store here");
            return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);
        }
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }
}
