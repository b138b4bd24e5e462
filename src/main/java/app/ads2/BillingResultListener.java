package app.ads2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.ixberel.tools.AppExtraApp;
import com.ixberel.tools.AppSubs;

import billing.AcknowledgeParams;
import q1.AcknowledgeListener;
import q1.PurchaseHistoryListener;

import java.util.List;

import org.json.JSONObject;

public final class BillingResultListener implements q1.i, PurchaseHistoryListener {
    public final AppSubs activity;
    public final AcknowledgeListener listener;

    public BillingResultListener(AppSubs activity, AcknowledgeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void k(K0.b_2 billingResult, List purchases) {
        AcknowledgeListener listener = this.listener;
        J4.g_2.e(billingResult, "billingResult");
        if (billingResult.b == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                if (purchase != null) {
                    AppSubs activity = this.activity;
                    activity.getSharedPreferencesApp().edit().putBoolean("pref_is_purchase", true).commit();
                    Toast.makeText(activity.getApplicationContext(), "Thank you! Now the all ads removed", 1).show();
                    activity.finish();
                    activity.startActivity(new Intent(activity, AppExtraApp.class));

                    try {
                        String token = purchase.b();
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        AcknowledgeParams params = new AcknowledgeParams(5);
                        params.token = token;
                        activity.getBillingClient().a(params, listener);
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            Log.w("MAIN-ACTIV", "onPurchasesUpdated88");
        }
    }

    @Override
    public void onQueryPurchasesResponse(K0.b_2 billingResult, List purchaseList) {
        AcknowledgeListener listener = this.listener;
        J4.g_2.e(billingResult, "billingResult");
        J4.g_2.e(purchaseList, "purchaseList");
        AppSubs activity = this.activity;
        if (purchaseList.size() != 0) {
            for (Purchase purchase : (List<Purchase>) purchaseList) {
                activity.getSharedPreferencesApp().edit().putBoolean("pref_is_purchase", true).commit();
                SharedPreferences.Editor editor = activity.getSharedPreferencesApp().edit();
                String orderId = purchase.c.optString("orderId");
                if (TextUtils.isEmpty(orderId)) {
                    orderId = null;
                }

                editor.putString("pref_id_purchase", orderId).commit();

                try {
                    activity.getSharedPreferencesApp().edit().putString("pref_type_purchase", purchase.a().toString()).commit();
                } catch (Exception e) {
                }

                JSONObject json = purchase.c;
                activity.getSharedPreferencesApp().edit().putLong("pref_date_purchase", json.optLong("purchaseTime")).commit();
                activity.getSharedPreferencesApp().edit().putBoolean("pref_autoRenewing_purchase", json.optBoolean("autoRenewing")).commit();
                if (!json.optBoolean("acknowledged", true)) {
                    try {
                        String token = purchase.b();
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        AcknowledgeParams params = new AcknowledgeParams(5);
                        params.token = token;
                        activity.getBillingClient().a(params, listener);
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            activity.getSharedPreferencesApp().edit().putBoolean("pref_is_purchase", false).commit();
        }
    }
}
