/*
 * Saves the checkbox choice under pref_is_on_hold_checked, then closes the dialog.
 */
package app.ads2;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.ixberel.tools.AppExtraApp;

/**
 * Close of the hub's subscription dialog: a ticked box mutes the renewal-problem dialog.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final AppExtraApp activity;
    public final CheckBox checkBox;
    public final Dialog dialog;
    public final int kind;

    public DialogClickListener(AppExtraApp activity, CheckBox checkBox, Dialog dialog, int kind) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // An unticked box writes nothing, so a choice saved earlier is kept.
        if (checkBox.isChecked()) {
            // commit writes synchronously, so the stored value is in place before the dialog
            // closes.
            activity.prefs.edit().putString("pref_is_on_hold_checked", "checked").commit();
        }
        dialog.dismiss();
    }
}
