// Stand-in for Google Play Billing: purchase query parameters.
package com.android.billingclient.api;

/**
 * Builds purchase query parameters; setProductType ignores its argument here, while the real
 * builder keeps it.
 */
public class QueryPurchasesParams {
    QueryPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        Builder() {
        }

        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
