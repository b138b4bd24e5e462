// Stand-in for Google Play Billing: purchase flow parameters.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class BillingFlowParams {
    final List<String> productIds;

    BillingFlowParams(List<String> productIds) {
        this.productIds = productIds;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<String> productIds = new ArrayList<>();

        Builder() {
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            for (ProductDetailsParams params : productDetailsParamsList) {
                productIds.add(params.productId);
            }
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(productIds);
        }
    }

    public static class ProductDetailsParams {
        final String productId;

        ProductDetailsParams(String productId) {
            this.productId = productId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private String productId;

            Builder() {
            }

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productId = productDetails.productId;
                return this;
            }

            /**
             * The offer token is ignored, so only the product id reaches the flow.
             */
            public Builder setOfferToken(String offerToken) {
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productId);
            }
        }
    }
}
