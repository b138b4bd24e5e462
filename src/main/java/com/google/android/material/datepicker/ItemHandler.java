package com.google.android.material.datepicker;

import android.content.Intent;
import android.view.ActionMode;
import android.widget.Toast;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.ixberel.tools.StatusSave.StatusSaveFullVideo;

import java.util.ArrayList;

import app.ads2.Contact;
import app.gallery.ItemActionCallback;
import app.gallery.SavedImagesFragment;
import app.gallery.SavedVideosFragment;
import app.gallery.StatusFragment;

/**
 * A handler numbered by kind around its target. 17: saved images (SavedImagesFragment) long
 * press; 18: status videos (StatusFragment) tap and long press from API 30 on; 19: saved videos
 * (SavedVideosFragment) pull to refresh; 22: only holds the image backup folder screen
 * (AppManageImageDetails) for its grid's listeners.
 */
public final class ItemHandler implements ItemActionCallback, RecyclerRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    public ItemHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** A tap on a status video: toggles it in selection mode, else opens it. */
    @Override
    public void onItemOpen(int position) {
        StatusFragment fragment = (StatusFragment) target;
        if (fragment.selectionMode) {
            fragment.toggleSelection(position);
            return;
        }
        ActionMode actionMode = fragment.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
        try {
            Contact item = (Contact) fragment.adapter.stories.get(position);
            fragment.startActivity(new Intent(fragment.requireActivity(), StatusSaveFullVideo.class).putExtra("intent_video_name", item.lookupKey).putExtra("url", "" + item.photoUri).putExtra("type", fragment.activityType), null);
        } catch (Exception e) {
            Toast.makeText(fragment.requireActivity(), "can' t open please try later", Toast.LENGTH_LONG).show();
        }
    }

    /** A long press: starts the selection with this item. */
    @Override
    public void onItemSelected(int position) {
        switch (kind) {
            case 17: {
                SavedImagesFragment fragment = (SavedImagesFragment) target;
                if (!fragment.selectionMode) {
                    fragment.selectedFiles = new ArrayList();
                    fragment.selectionMode = true;
                    if (fragment.actionMode == null) {
                        fragment.actionMode = fragment.requireActivity().startActionMode(fragment.actionCallback);
                    }
                }
                fragment.toggleSelection(position);
                return;
            }
            default: {
                StatusFragment fragment = (StatusFragment) target;
                if (!fragment.selectionMode) {
                    fragment.selectedItems = new ArrayList();
                    fragment.selectionMode = true;
                    if (fragment.actionMode == null) {
                        fragment.actionMode = fragment.requireActivity().startActionMode(fragment.callback);
                    }
                }
                fragment.toggleSelection(position);
            }
        }
    }

    @Override
    public void onRefresh() {
        ((SavedVideosFragment) target).updateList();
    }
}
