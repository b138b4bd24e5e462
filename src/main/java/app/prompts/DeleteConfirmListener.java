package app.prompts;

import android.content.DialogInterface;

import com.ixberel.tools.AppExtraApp;

import java.io.File;

import app.gallery.SavedImagesFragment;
import app.gallery.SavedVideosFragment;
import app.gallery.VideoAdapter;

/**
 * Positive button of a one-item dialog; kind picks the action. 2: the hub's tips dialog. 3: delete a saved image (target
 * the saved-images VideoAdapter, item the File), then reload that tab; 4: the same for a saved
 * video.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final Object item;
    public final int kind;
    public final boolean flag;

    public DeleteConfirmListener(Object target, Object item, int kind, boolean flag) {
        this.target = target;
        this.item = item;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 2:
                // Tips dialog of the hub (target): a ticked box stops it from showing again.
                AppExtraApp hub = (AppExtraApp) target;
                if (hub.tipsCheckBox.isChecked()) {
                    hub.getSharedPreferences(hub.prefsFileName, 0).edit().putString("skipMessagee", "checked tips").commit();
                }
                return;
            case 3:
                ((File) item).delete();
                ((SavedImagesFragment) ((com.google.android.material.datepicker.ItemHandler) ((VideoAdapter) target).tag).target).loadImages();
                return;
            case 4:
                ((File) item).delete();
                ((SavedVideosFragment) ((app.ads.ContextDelegate) ((VideoAdapter) target).tag).target).updateList();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
