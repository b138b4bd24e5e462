package app.ads2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Positive button of a dialog, by kind. 0: the Play Store page of WhatsApp Business; 9: the
 * notification access settings, then the screen that only held the dialog closes.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public DialogActionListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp.w4b")));
                return;
            case 9:
                activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                activity.finish();
                return;
        }
    }
}
