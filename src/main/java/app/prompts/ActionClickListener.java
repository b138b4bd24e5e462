package app.prompts;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.PhoneNumberUtils;

import com.ixberel.tools.AppChatDetails;
import com.ixberel.tools.AppFailedSen;

/**
 * Dialog button action chosen by kind; any kind without its own case only dismisses the dialog.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public ActionClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 12:
                // "Important" dialog of the chat reply: a ticked box stops it from showing again,
                // then the message goes to WhatsApp as the dialog-less path sends it, or the
                // sending-failed notice opens when WhatsApp can't take it.
                if (AppChatDetails.skipHelpCheckBox != null && AppChatDetails.skipHelpCheckBox.isChecked()) {
                    AppChatDetails.instance.getSharedPreferences("PrefsFile", 0).edit().putString("skipMessage", "checked").commit();
                }
                AppChatDetails.preferences.edit().putInt("pref_show_ads_open_app", 0).commit();
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.setPackage("com.whatsapp");
                i.putExtra("jid", PhoneNumberUtils.stripSeparators(AppChatDetails.preferences.getString("pref_numberClient","")) + "@s.whatsapp.net");
                i.putExtra(Intent.EXTRA_TEXT, AppChatDetails.pendingText);
                try {
                    AppChatDetails.instance.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    AppChatDetails.instance.startActivity(new Intent(AppChatDetails.instance, AppFailedSen.class));
                }
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
