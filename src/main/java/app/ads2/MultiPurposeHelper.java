/*
 * Waits for the billing client's setup result and, only on an OK response, queries the user's
 * subscription purchases. The constructor that was used fixes kind, and with it the branch and the
 * types of activity and arg. In the AppSubs branch the listener also fetches details for the
 * product id it was given and starts the purchase flow for it.
 */
package app.ads2;

import android.util.Pair;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ixberel.tools.AppExtraApp;
import com.ixberel.tools.AppSubs;

import java.util.Collections;

import app.ads.ContextDelegate;
import app.ui.handlers.EmojiPickerView;

/**
 * Billing connection listener. From the hub (kind 0): the subscriptions Play knows are stored
 * (ContextDelegate). From AppSubs (kind 1): the same through its BillingResultListener, then the
 * purchase flow of the chosen product.
 */
public final class MultiPurposeHelper implements BillingClientStateListener {
    /**
     * 0 from the hub constructor and 1 from the AppSubs one; onBillingSetupFinished casts activity
     * and arg according to this value.
     */
    public final int kind;
    public final Object activity;
    public final Object arg;

    public MultiPurposeHelper(AppExtraApp activity, EmojiPickerView acknowledgeListener) {
        this.kind = 0;
        this.activity = activity;
        this.arg = acknowledgeListener;
    }

    public MultiPurposeHelper(String productId, AppSubs activity) {
        this.kind = 1;
        this.activity = activity;
        this.arg = productId;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Any other response returns quietly: nothing is queried and nothing is retried here.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        QueryPurchasesParams purchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
        if (kind == 0) {
            AppExtraApp hub = (AppExtraApp) activity;
            // The acknowledge listener and the hub are handed together in a Pair to the
            // ContextDelegate that receives the purchase list.
            hub.mbillingManager.queryPurchasesAsync(purchasesParams, new ContextDelegate(20, new Pair(arg, hub)));
            return;
        }
        AppSubs subs = (AppSubs) activity;
        BillingClient client = subs.getBillingClient();
        // Both queries are asynchronous and run side by side, so billingResultListener may be
        // called before or after the purchase flow starts.
        client.queryPurchasesAsync(purchasesParams, subs.billingResultListener);
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId((String) arg).setProductType(BillingClient.ProductType.SUBS).build();
        QueryProductDetailsParams detailsParams = QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build();
        // Called once the details arrive; an empty list launches nothing, and each returned
        // product launches its own flow.
        client.queryProductDetailsAsync(detailsParams, (result, productDetailsList) -> {
            for (ProductDetails details : productDetailsList) {
                BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
                        .setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken()).build();
                client.launchBillingFlow(subs, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build());
            }
        });
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }
}
