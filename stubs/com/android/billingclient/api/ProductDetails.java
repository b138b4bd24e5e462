// Stand-in for Google Play Billing: a subscription product with one offer.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class ProductDetails {
    final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    /**
     * One offer for any product, unlike the library's real list.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return Collections.singletonList(new SubscriptionOfferDetails());
    }

    public static class SubscriptionOfferDetails {
        SubscriptionOfferDetails() {
        }

        public String getOfferToken() {
            return "";
        }
    }
}
