package com.android.billingclient.api;

import java.util.ArrayList;

/** Test code alone: makes the billing stand-in answer that the user owns a product, or nothing again. */
public final class OwnedProducts {

    private OwnedProducts() {
    }

    public static void own(String productType, String productId) {
        BillingClient.owned.computeIfAbsent(productType, k -> new ArrayList<>()).add(productId);
    }

    public static void clear() {
        BillingClient.owned.clear();
    }
}
