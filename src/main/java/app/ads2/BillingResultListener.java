/*
 * Handles Play Billing purchase results for the subscription screen and records the outcome in the
 * activity's SharedPreferences. onPurchasesUpdated reacts to a fresh purchase: it sets the
 * purchase flag, thanks the user, replaces the screen with AppExtraApp and acknowledges the
 * purchase. onQueryPurchasesResponse rewrites the stored purchase details from the owned
 * purchases. Both acknowledge through the listener given at construction.
 */
package app.ads2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ixberel.tools.AppExtraApp;
import com.ixberel.tools.AppSubs;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BillingResultListener implements PurchasesUpdatedListener, PurchasesResponseListener {
    public final AppSubs activity;
    public final AcknowledgePurchaseResponseListener listener;

    public BillingResultListener(AppSubs activity, AcknowledgePurchaseResponseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        AcknowledgePurchaseResponseListener listener = this.listener;
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Only response code 0 with a non-null list is processed. Any other result only logs a
        // warning.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                // Pending and other non-purchased items are skipped, so the flag is set only for
                // completed purchases.
                if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    AppSubs activity = this.activity;
                    // commit writes synchronously, so the flag is stored before the activity
                    // finishes and AppExtraApp starts.
                    activity.getSharedPreferencesApp().edit().putBoolean("pref_is_purchase", true).commit();
                    Toast.makeText(activity.getApplicationContext(), "Thank you! Now the all ads removed", 1).show();
                    activity.finish();
                    activity.startActivity(new Intent(activity, AppExtraApp.class));

                    // The acknowledgement runs after the activity has been finished. A missing
                    // token or any billing error is swallowed, which leaves the purchase
                    // unacknowledged.
                    try {
                        String token = purchase.getPurchaseToken();
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                        activity.getBillingClient().acknowledgePurchase(params, listener);
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            Log.w("MAIN-ACTIV", "onPurchasesUpdated88");
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchaseList) {
        AcknowledgePurchaseResponseListener listener = this.listener;
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(purchaseList, "purchaseList");
        AppSubs activity = this.activity;
        // An empty list clears the purchase flag. A non-empty list sets it for each non-pending
        // purchase, and a list made only of pending purchases leaves it unchanged.
        if (purchaseList.size() != 0) {
            for (Purchase purchase : (List<Purchase>) purchaseList) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    continue;
                }
                // Each non-pending purchase overwrites the same keys, so when there are several
                // purchases, the last one's details remain.
                activity.getSharedPreferencesApp().edit().putBoolean("pref_is_purchase", true).commit();
                SharedPreferences.Editor editor = activity.getSharedPreferencesApp().edit();
                String orderId = purchase.getOrderId();
                // An empty order id becomes null, and putString with null removes the key instead
                // of storing an empty string.
                if (TextUtils.isEmpty(orderId)) {
                    orderId = null;
                }

                editor.putString("pref_id_purchase", orderId).commit();

                try {
                    activity.getSharedPreferencesApp().edit().putString("pref_type_purchase", purchase.getProducts().toString()).commit();
                } catch (Exception e) {
                }

                activity.getSharedPreferencesApp().edit().putLong("pref_date_purchase", purchase.getPurchaseTime()).commit();
                activity.getSharedPreferencesApp().edit().putBoolean("pref_autoRenewing_purchase", purchase.isAutoRenewing()).commit();
                // Purchases that are already acknowledged are not sent again. Failures here are
                // ignored, as above.
                if (!purchase.isAcknowledged()) {
                    try {
                        String token = purchase.getPurchaseToken();
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                        activity.getBillingClient().acknowledgePurchase(params, listener);
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            activity.getSharedPreferencesApp().edit().putBoolean("pref_is_purchase", false).commit();
        }
    }
}
