/*
 * Acts as both the search listener and a position callback for the image backup screen. Query
 * text, whether typed or submitted, goes to the adapter's filter. The selection and open handlers
 * change ImageBackupFragment's selection state or open the folder's details screen.
 */
package app.backup;

import android.content.Intent;
import android.view.ActionMode;

import com.ixberel.tools.managedata.AppManageImageDetails;

import java.io.File;
import java.util.ArrayList;

import androidx.appcompat.widget.SearchView;

/** Handles search queries and item clicks of the image backup list. */
public final class ImageBackupSearchListener implements PositionCallback, SearchView.OnQueryTextListener {

    private final ImageBackupFragment fragment;

    public ImageBackupSearchListener(ImageBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int position) {
        ImageBackupFragment fragment = this.fragment;
        boolean selecting = fragment.selectionMode;
        ImageBackupFragment fragment2 = this.fragment;
        // Entering selection mode starts from an empty selection and starts an action mode only if
        // none exists. toggleSelection needs that action mode, or it does nothing.
        if (!selecting) {
            fragment2.selectedItems = new ArrayList<>();
            fragment2.selectionMode = true;
            ImageBackupFragment fragment3 = this.fragment;
            if (fragment3.actionMode == null) {
                fragment.actionMode = fragment3.getActivity().startActionMode(fragment3.actionModeCallback);
            }
        }
        fragment2.toggleSelection(position);
    }

    @Override
    public final void onItemOpen(int position) {
        ImageBackupFragment fragment = this.fragment;
        if (fragment.selectionMode) {
            fragment.toggleSelection(position);
        } else {
            // A leftover action mode is finished before the details screen is launched.
            ActionMode actionMode = fragment.actionMode;
            if (actionMode != null) {
                actionMode.finish();
            }
            // The position indexes adapter.items, the list currently shown, which may be the
            // filtered one.
            BackupItem item = (BackupItem) this.fragment.adapter.items.get(position);
            try {
                Intent intent = new Intent(this.fragment.getActivity(), AppManageImageDetails.class);
                // For a title "Trip", the path ends in "/Offline Chat/Backup Image/Normal/Trip",
                // since File drops the trailing slash. Launch failures are swallowed.
                intent.putExtra("path", new File(this.fragment.getActivity().getExternalFilesDir(null), "/Offline Chat/Backup Image/Normal/" + item.title + "/").getPath());
                fragment.startActivity(intent, null);
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public final boolean onQueryTextChange(String str) {
        // Returning true marks the event as handled, so SearchView skips its default action.
        // Filtering is skipped while the adapter is null, and its exceptions are swallowed.
        try {
            BackupItemAdapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.getFilter().filter(str);
            }
        } catch (Exception unused) {
        }
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String str) {
        // Submitting applies the same filter as typing.
        try {
            BackupItemAdapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.getFilter().filter(str);
            }
        } catch (Exception unused) {
        }
        return true;
    }
}
