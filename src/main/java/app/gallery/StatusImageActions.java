/*
 * Handles item selection, item opening and pull-to-refresh for a StatusImagesFragment by reading
 * and writing that fragment's public fields. Selecting first enters selection mode with a new
 * selectedFiles list and starts an action mode if none exists, then toggles the item. Opening
 * toggles the item while in selection mode. Otherwise it finishes any action mode and starts the
 * full-image screen with a shared-element transition. Refresh starts the same MultiTask that
 * onCreateView starts.
 */
package app.gallery;

import androidx.core.app.ActivityOptionsCompat;
import android.content.Intent;
import android.view.ActionMode;
import android.view.View;
import android.widget.Toast;

import app.ads2.MultiTask;

import com.ixberel.tools.StatusSave.StatusSaveFullImage;

import java.io.File;
import java.util.ArrayList;

public final class StatusImageActions implements com.dinuscxj.refresh.RecyclerRefreshLayout.OnRefreshListener, ItemClickCallback {
    public final StatusImagesFragment owner;
    public StatusImageActions(StatusImagesFragment frag) {
        owner = frag;
    }

    @Override
    public void onItemSelected(int i) {
        boolean z = owner.selectionMode;
        if (!z) {
            // A new list each time selection mode starts, so no earlier selection carries over.
            // The adapter receives it on the following setFiles call in toggleSelection.
            owner.selectedFiles = new ArrayList();
            owner.selectionMode = true;
            if (owner.actionMode == null) {
                StatusImagesFragment statusImagesFragment = owner;
                statusImagesFragment.actionMode = statusImagesFragment.requireActivity().startActionMode(owner.actionCallback);
            }
        }
        owner.toggleSelection(i);
    }

    
    @Override
    public void onItemOpen(View view, int i) {
        boolean z = owner.selectionMode;
        StatusImagesFragment statusImagesFragment;
        if (z) {
            owner.toggleSelection(i);
        } else {
            statusImagesFragment = owner;
            ActionMode actionMode2 = statusImagesFragment.actionMode;
            if (actionMode2 != null) {
                actionMode2.finish();
            }
            try {
                // "imageAnim" pairs the tapped view with the PhotoView of the same transition name
                // in the pager.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(owner.requireActivity(), view, "imageAnim");
                Intent intent = new Intent(owner.requireActivity(), StatusSaveFullImage.class);
                intent.putExtra("position", i);
                // Only the file name is sent, together with the position and the fragment's
                // mediaType as "type".
                intent.putExtra("path", ((File) owner.adapter.files.get(i)).getName());
                intent.putExtra("type", owner.mediaType);
                owner.startActivity(intent, options.toBundle());
            } catch (Exception e) {
                Toast.makeText(owner.requireActivity(), "can' t open please try later", Toast.LENGTH_LONG).show();
            }
        }
    }



    
    @Override
    public void onRefresh() {
        MultiTask multiTask = new MultiTask(5, owner);
        multiTask.execute(new String[0]);
    }
}
