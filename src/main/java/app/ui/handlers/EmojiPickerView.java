package app.ui.handlers;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * The hub's billing listeners, which do nothing: kind 10 hears acknowledgements, kind 15 purchase
 * updates (the hub restores purchases by query, not from these).
 */
public final class EmojiPickerView implements AcknowledgePurchaseResponseListener, PurchasesUpdatedListener {
    public final int kind;

    public EmojiPickerView(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }
}
