/*
 * Picks one of two destinations from a stored flag that is read at click time, so a purchase
 * recorded while the hub is open takes effect on the next click.
 */
package app.ads2;

import android.content.Intent;
import android.view.View;

import com.ixberel.tools.AppExtraApp;
import com.ixberel.tools.AppSubs;

/**
 * The hub's pro banner (0) and button (1): the subscription details when purchased, otherwise the
 * subscription screen.
 */
public final class SubscribeClickListener implements View.OnClickListener {
    public final AppExtraApp activity;
    public final int kind;

    public SubscribeClickListener(AppExtraApp activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The flag defaults to false when it was never written, so a user with no recorded
        // purchase reaches AppSubs.
        if (activity.prefs.getBoolean("pref_is_purchase", false)) {
            activity.showSubscriptionDialog(0);
        } else {
            activity.startActivity(new Intent(activity, AppSubs.class));
        }
    }
}
