/*
 * Connects list events on the voice note backup screen to VoiceBackupFragment, keeping no state of
 * its own. A refresh starts a MultiTask for the fragment. onItemSelected switches the fragment
 * into selection mode. onItemOpen either toggles a row's selection or opens a details screen for
 * the tapped folder.
 */
package app.backup;

import android.content.Intent;
import android.view.ActionMode;

import com.ixberel.tools.managedata.AppManageVoiceDetails;

import java.io.File;
import java.util.ArrayList;

import app.ads2.MultiTask;

import com.dinuscxj.refresh.RecyclerRefreshLayout;

/** Handles refresh and item clicks of the voice note backup list. */
public final class VoiceBackupActionListener implements RecyclerRefreshLayout.OnRefreshListener, PositionCallback {

    private final VoiceBackupFragment fragment;

    public VoiceBackupActionListener(VoiceBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int position) {
        VoiceBackupFragment fragment = this.fragment;
        // Selection mode starts from an empty selection, and an action mode is started only if
        // none is active. toggleSelection does nothing without one, so this has to happen first.
        boolean selecting = fragment.selectionMode;
        VoiceBackupFragment fragment2 = this.fragment;
        if (!selecting) {
            fragment2.selectedItems = new ArrayList<>();
            fragment2.selectionMode = true;
            VoiceBackupFragment fragment3 = this.fragment;
            if (fragment3.actionMode == null) {
                fragment.actionMode = fragment3.getActivity().startActionMode(fragment3.actionModeCallback);
            }
        }
        fragment2.toggleSelection(position);
    }

    @Override
    public final void onItemOpen(int position) {
        VoiceBackupFragment fragment = this.fragment;
        if (fragment.selectionMode) {
            fragment.toggleSelection(position);
        } else {
            // Outside selection mode, any leftover action mode is closed before the details screen
            // opens.
            ActionMode actionMode = fragment.actionMode;
            if (actionMode != null) {
                actionMode.finish();
            }
            BackupItem item = (BackupItem) this.fragment.adapter.items.get(position);
            try {
                Intent intent = new Intent(this.fragment.getActivity(), AppManageVoiceDetails.class);
                // Titles come from folder names with the trailing " *" removed, so " *" is added
                // back here to reach the real folder. For a title "Trip", the path ends in
                // "/Backup Voice messages/Trip *"; File drops the trailing slash. Launch failures
                // are swallowed.
                intent.putExtra("path", new File(this.fragment.getActivity().getExternalFilesDir(null), "/Offline Chat/Backup Voice messages/" + item.title + " */").getPath());
                fragment.startActivity(intent, null);
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public final void onRefresh() {
        // Uses the same MultiTask code, 7, that the voice fragment uses for its first load and its
        // sort toggle.
        new MultiTask(7, fragment).execute(new String[0]);
    }
}
