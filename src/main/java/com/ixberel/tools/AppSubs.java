/*
 * Sets up the subscription screen: theme, layout, the plan radios held in Binding, and a billing
 * client that reports purchase updates to BillingResultListener. The Close and Subscribe buttons
 * get SubsClickListener kinds 0 and 1. The three getters expose the preferences, the client and
 * the radios to other classes.
 */
package com.ixberel.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;

import app.ads2.BillingResultListener;
import app.ads2.SubsClickListener;
import app.ui.handlers.EmojiPickerView;

import theme.ThemeUtils;

/**
 * Subscription screen: a 1, 6 or 12 month plan, Subscribe (SubsClickListener 1) or Close (0).
 * BillingResultListener hears the purchase and the restored purchases.
 */
public class AppSubs extends AppCompatActivity {
    public SharedPreferences sharedPreferences;
    public BillingResultListener billingResultListener;
    public BillingClient billingClient;
    public Binding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeUtils.isDarkMode(this) ? R.style.AppTheme1 : R.style.AppTheme);
        setContentView(R.layout.activity_subs);
        sharedPreferences = getSharedPreferences("sharedPreferenceApplic", Context.MODE_PRIVATE);
        // Binding has to be built after setContentView; before it, findViewById finds no views.
        binding = new Binding(this);
        billingResultListener = new BillingResultListener(this, new EmojiPickerView(10));
        // The client is built here but not connected in this class.
        billingClient = BillingClient.newBuilder(this).setListener(billingResultListener).enablePendingPurchases().build();
        findViewById(R.id.button_close_subs).setOnClickListener(new SubsClickListener(this, 0));
        findViewById(R.id.button_subscribe).setOnClickListener(new SubsClickListener(this, 1));
    }

    public final SharedPreferences getSharedPreferencesApp() {
        return sharedPreferences;
    }

    public final BillingClient getBillingClient() {
        return billingClient;
    }

    public final Binding getBinding() {
        return binding;
    }

    /** The plan radios of activity_subs. */
    public static final class Binding {
        public final View oneMonthRadio;
        public final View sixMonthRadio;
        public final View yearRadio;

        /**
         * Each field is null if activity_subs lacks that id.
         */
        public Binding(AppSubs activity) {
            oneMonthRadio = activity.findViewById(R.id.oneMonthRadio);
            sixMonthRadio = activity.findViewById(R.id.sixMonthRadio);
            yearRadio = activity.findViewById(R.id.yearRadio);
        }
    }
}
