/*
 * Handles taps on the delete, share and repost buttons of a StoryViewHolder row in VideoAdapter.
 * The mode fixed at construction picks the action, and the adapter is read at tap time for the
 * activity and for the mode that the typed share uses.
 */
package app.gallery;

import android.app.AlertDialog;
import android.view.View;

import java.io.File;

import app.prompts.ActionClickListener;
import app.prompts.DeleteConfirmListener;
import files.FileCopier;
import com.ixberel.tools.R;

public final class ClipOptionListener implements View.OnClickListener {
    public final int mode;
    public final File file;
    public final VideoAdapter adapter;


    public ClipOptionListener(VideoAdapter adapter, File file, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                // Mode 0 only opens a confirmation that a back press cannot dismiss, because it is
                // not cancelable. The file is handed to DeleteConfirmListener for the YES button.
                new AlertDialog.Builder(adapter.activity).setMessage("Delete this Video?")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_dialog_delete)
                        .setPositiveButton("YES", new DeleteConfirmListener(adapter, this.file, 4, false))
                        .setNegativeButton("CANCEL", new ActionClickListener(19))
                        .show();
                break;
            }
            case 1: {
                FileCopier.shareFile(this.file, this.adapter.activity);
                break;
            }
            // Mode 2, and any other value besides 0 and 1, lands here and shares through
            // shareFileWithType with the adapter's mode.
            default: {
                FileCopier.shareFileWithType(this.file, this.adapter.activity, this.adapter.mode);
                break;
            }
        }
    }
}
