// Stands for Play Billing's Purchase (com.android.billingclient.api): only what the app calls. The
// stand-in client makes one only for a product that test code marked as owned.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String sku;
    private final String purchaseToken;

    Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return true;
    }

    public List<String> getSkus() {
        return Collections.singletonList(sku);
    }

    public @interface PurchaseState {
        int PURCHASED = 1;
    }
}
