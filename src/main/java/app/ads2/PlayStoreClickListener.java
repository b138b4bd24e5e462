package app.ads2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixberel.tools.AppExtraApp;

/**
 * "Download from google play" of the hub's promo dialogs: the Play Store search for the promoted
 * app, 0 Block Call for WhatsApp, 1 Status Video Cutter.
 */
public final class PlayStoreClickListener implements DialogInterface.OnClickListener {
    public final AppExtraApp activity;
    public final int kind;

    public PlayStoreClickListener(AppExtraApp activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String name = kind == 0 ? "Block Call for WhatsApp" : "Status Video Cutter";
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?c=apps&q=" + Uri.encode(name))));
    }
}
