/*
 * Handles item selection, item opening and pull-to-refresh for a StatusFragment by working on its
 * public fields. Selecting enters selection mode with a new selectedFiles list, starts an action
 * mode if none exists, then toggles the item. Opening toggles the item while in selection mode.
 * Otherwise it finishes any action mode and starts the full video screen for that file. Refresh
 * starts a new MediaTask.
 */
package app.gallery;

import android.content.Intent;
import android.view.ActionMode;
import android.widget.Toast;

import com.ixberel.tools.StatusSave.StatusSaveFullVideo;

import java.io.File;
import java.util.ArrayList;

/**
 * Click and refresh handler for StatusFragment.
 */
public final class StatusVideoActions implements com.dinuscxj.refresh.RecyclerRefreshLayout.OnRefreshListener, ItemActionCallback {
    public final StatusFragment owner;
    public StatusVideoActions(StatusFragment frag) {
        owner = frag;
    }

    @Override
    public void onItemSelected(int i) {
        if (!owner.selectionMode) {
            // A new list on each entry into selection mode, so no earlier selection carries over.
            owner.selectedFiles = new ArrayList();
            owner.selectionMode = true;
            if (owner.actionMode == null) {
                owner.actionMode = owner.requireActivity().startActionMode(owner.callback);
            }
        }
        owner.toggleSelection(i);
    }

    
    @Override
    public void onItemOpen(int i) {
        if (owner.selectionMode) {
            owner.toggleSelection(i);
        } else {
            ActionMode actionMode2 = owner.actionMode;
            if (actionMode2 != null) {
                actionMode2.finish();
            }
            try {
                // "url" is the File's toString, which is its path string. "intent_video_name" is
                // only the file name, and "type" carries the fragment's activityType.
                owner.startActivity(new Intent(owner.requireActivity(), StatusSaveFullVideo.class).putExtra("intent_video_name", ((File) owner.adapter.files.get(i)).getName()).putExtra("url", "" + owner.adapter.files.get(i)).putExtra("type", owner.activityType), null);
            } catch (Exception e) {
                Toast.makeText(owner.requireActivity(), "can' t open please try later", Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onRefresh() {
        // A new task object is built for each refresh.
        new MediaTask(owner, 0).execute(new String[0]);
    }
}
