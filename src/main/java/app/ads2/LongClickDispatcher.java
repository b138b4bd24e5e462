package app.ads2;

import android.view.View;

import app.gallery.ItemActionCallback;
import app.gallery.ItemClickCallback;
import app.gallery.MediaAdapter;
import app.gallery.VideoAdapter;
import app.backup.BackupItemAdapter;
import app.ui.SelectionAdapter;

import com.ixberel.tools.managedata.AppManageImageDetails;

import java.util.ArrayList;

/**
 * Long press on a grid row: starts the owner's selection with the row at position. kind 1 status
 * image, 2 saved image, 3 status video, 4 saved video, 5 image of a backup folder; 6 opens a
 * backup folder row.
 */
public final class LongClickDispatcher implements View.OnLongClickListener {
    public final Object adapter;
    public final int position;
    public final int kind;

    public LongClickDispatcher(Object adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (kind) {
            case 1:
                ((ItemClickCallback) ((MediaAdapter) adapter).tag).onItemSelected(position);
                return true;
            case 2:
                ((com.google.android.material.datepicker.ItemHandler) ((VideoAdapter) adapter).tag).onItemSelected(position);
                return true;
            case 3:
                ((ItemActionCallback) ((MediaAdapter) adapter).tag).onItemSelected(position);
                return true;
            case 4:
                ((app.ads.ContextDelegate) ((VideoAdapter) adapter).tag).onItemSelected(position);
                return true;
            case 5: {
                AppManageImageDetails details = (AppManageImageDetails) ((com.google.android.material.datepicker.ItemHandler) ((SelectionAdapter) adapter).actionHandler).target;
                // The first long press starts a fresh selection and opens the action mode once.
                if (!details.isSelecting) {
                    details.selectedItems = new ArrayList<>();
                    details.isSelecting = true;
                    if (details.actionMode == null) {
                        details.actionMode = details.startActionMode(details.actionCallback);
                    }
                }
                details.toggleSelection(position);
                return true;
            }
            case 6:
                ((BackupItemAdapter) adapter).callback.onItemOpen(position);
                return true;
            default:
                return true;
        }
    }
}
