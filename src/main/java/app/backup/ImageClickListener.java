/*
 * Handles taps on an image grid cell. Mode 0 does one of two things: it toggles the cell's
 * selection when the screen is selecting, or it opens the full-size viewer with a shared-element
 * transition. Any other mode asks before deleting the file at the stored position. The screen is
 * reached through the adapter's actionHandler, an ItemHandler whose target must be the image
 * details activity.
 */
package app.backup;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.prompts.ActionClickListener;
import androidx.core.app.ActivityOptionsCompat;
import app.ui.SelectionAdapter;

import com.google.android.material.datepicker.ItemHandler;
import com.ixberel.tools.R;
import com.ixberel.tools.managedata.AppManageFullImage;
import com.ixberel.tools.managedata.AppManageImageDetails;

public final class ImageClickListener implements View.OnClickListener {
    public final SelectionAdapter adapter;
    public final int position;
    public final int mode;

    public ImageClickListener(SelectionAdapter fileAdapter, int index, int mode) {
        this.mode = mode;
        adapter = fileAdapter;
        position = index;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ItemHandler actionHandler = (ItemHandler) adapter.actionHandler;
                AppManageImageDetails details = (AppManageImageDetails) actionHandler.target;

                // While selecting, a tap only changes selection and never opens the viewer.
                boolean selectionMode = details.isSelecting;
                final int pos = position;
                if (selectionMode) {
                    details.toggleSelection(pos);
                } else {
                    // Ends any leftover action mode before leaving the grid.
                    if(details.actionMode != null) {
                        details.actionMode.finish();
                    }
                    // The clicked view is the shared element, named imageAnim, for the transition.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(details, view, "imageAnim");

                    Intent intent = new Intent(details, AppManageFullImage.class);
                    // Passes the whole file list plus the tapped index rather than a single file.
                    intent.putExtra("position", position);
                    intent.putExtra("array_image", details.files);
                    details.startActivity(intent, options.toBundle());

                }
                break;
            default:
                ItemHandler delete = (ItemHandler) adapter.actionHandler;
                delete.getClass();

                // Not cancelable, so only YES, which deletes through FileDeleteListener mode 0, or
                // CANCEL closes it.
                new AlertDialog.Builder((AppManageImageDetails) delete.target)
                        .setMessage("Delete ?")
                        .setCancelable(false)
                        .setIcon(R.drawable.delete)
                        .setPositiveButton("YES",
                                new FileDeleteListener(delete, position, 0))
                        .setNegativeButton("CANCEL", new ActionClickListener(26))
                        .show();
                break;
        }

    }
}
