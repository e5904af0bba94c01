// Stands for Play Billing's SkuDetailsParams (com.android.billingclient.api; the app's
// playbilling.SkuDetailsQueryParams): only what the app calls. The stand-in client finds no product
// details for any query, so the query is not kept.
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsParams {
    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setSkusList(List<String> skus) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }
}
