package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import app.backup.VoiceAdapter;
import files.FileCopier;

/**
 * Click on a button that acts on one file or dialog, numbered by kind. 2: FIX NOW of the hub's
 * subscription dialog. 3: shares the voice note
 * item of a VoiceAdapter row through the app's FileProvider.
 */
public final class FileClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object item;

    public FileClickListener(Object target, int kind, Object item) {
        this.target = target;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                // FIX NOW of the hub's subscription dialog (item): the Play Store page of the
                // user's subscriptions.
                Activity activity = (Activity) target;
                ((Dialog) item).dismiss();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package=" + activity.getPackageName())));
                return;
            }
            case 3: {
                Activity activity = (Activity) ((VoiceAdapter) target).context;
                Intent intent = FileCopier.sendIntent((File) item, activity);
                intent.setType("audio/*");
                activity.startActivity(Intent.createChooser(intent, "Share using"));
                return;
            }
        }
    }
}
