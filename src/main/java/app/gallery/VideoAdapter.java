/*
 * Feeds a RecyclerView grid of saved media from a single File list. When viewType is 0 it uses
 * VideoViewHolder rows with VideoOptionListener buttons; otherwise it uses StoryViewHolder rows
 * with ClipOptionListener buttons. setFiles must run first to supply the list, activity, selection
 * and mode, and it refreshes the whole grid. Each bind marks selected rows by file name and loads
 * the thumbnail with Glide. It also gives the thumbnail click handlers and the delete, share and
 * repost buttons listeners that read activity and mode back from this adapter.
 */
package app.gallery;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;

import app.ads2.LongClickDispatcher;
import app.ui.handlers.ClickHandler;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import com.ixberel.tools.R;

public final class VideoAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Fixed per instance; it selects the holder class, the click-handler ints and the listener
     * type for all rows.
     */
    public final int viewType;
    public ArrayList files;
    public ArrayList selectedFiles;
    public Activity activity;
    /**
     * Read by the option listeners and passed to FileCopier.shareFileWithType for the repost
     * button.
     */
    public int mode;

    public Object tag;

    public VideoAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        // Reads files directly, so setFiles must run before the RecyclerView first asks for a
        // count.
        return files.size();
    }

    @Override
    public long getItemId(int i) {
        // viewType 0 reports -1, the value RecyclerView uses as NO_ID, for every position. Other
        // types defer to the base adapter, which by default also returns NO_ID.
        switch (viewType) {
            case 0: {
                return -1;
            }
            case 1:
            default: {
                return super.getItemId(i);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate item_saved_media and fill the same five views, differing only in
        // holder class. onBindViewHolder casts by the same viewType field, so the two switches
        // must stay in step.
        switch (this.viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_media, parent, false);
                VideoViewHolder holder = new VideoViewHolder(view);
                holder.thumbnail = view.findViewById(R.id.thumbnail);
                holder.shareButton = view.findViewById(R.id.btn_share);
                holder.deleteButton = view.findViewById(R.id.btn_delete);
                holder.repostButton = view.findViewById(R.id.btn_share_stat);
                holder.selectionOverlay = view.findViewById(R.id.ll_container_select);
                return holder;
            }
            case 1:
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_media, parent, false);
                StoryViewHolder holder = new StoryViewHolder(view);
                holder.thumbnail = view.findViewById(R.id.thumbnail);
                holder.shareButton = view.findViewById(R.id.btn_share);
                holder.deleteButton = view.findViewById(R.id.btn_delete);
                holder.repostButton = view.findViewById(R.id.btn_share_stat);
                holder.selectionOverlay = view.findViewById(R.id.ll_container_select);
                return holder;
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                // Fresh listeners on every bind keep the captured position current when
                // RecyclerView reuses this holder for another item.
                videoHolder.thumbnail.setOnClickListener(new ClickHandler(this, position, 5));
                videoHolder.thumbnail.setOnLongClickListener(new LongClickDispatcher(this, position, 2));

                File file = (File) files.get(position);
                boolean isSelected = false;

                // Selection is matched by file name in a linear scan that stops at the first
                // match.
                if (this.selectedFiles != null && this.selectedFiles.size() > 0) {
                    for (int i = 0; i < this.selectedFiles.size(); i++) {
                        File selectedFile = (File) this.selectedFiles.get(i);
                        if (selectedFile.getName().equals(file.getName())) {
                            videoHolder.selectionOverlay.setVisibility(View.VISIBLE);
                            isSelected = true;
                            break;
                        }
                    }
                }
                // Hiding the overlay here clears a VISIBLE state left over from the item this
                // recycled holder showed before.
                if (!isSelected) {
                    videoHolder.selectionOverlay.setVisibility(View.GONE);
                }
                com.bumptech.glide.Glide.with(this.activity).load(Uri.fromFile(new File(file.getAbsolutePath()))).into(videoHolder.thumbnail);
                // Writes the bound file's absolute path to the log at warning level on every bind.
                Log.w("pooo", file.getAbsolutePath());

                // Mode 0 is delete, 1 is share and 2 is repost. VideoOptionListener sends any mode
                // besides 0 and 1 through its default typed-share branch.
                VideoOptionListener deleteListener = new VideoOptionListener(this, file, 0);
                videoHolder.deleteButton.setOnClickListener(deleteListener);
                VideoOptionListener shareListener = new VideoOptionListener(this, file, 1);
                videoHolder.shareButton.setOnClickListener(shareListener);
                VideoOptionListener repostListener = new VideoOptionListener(this, file, 2);
                videoHolder.repostButton.setOnClickListener(repostListener);
                break;
            }

            default: {
                // Same steps as the branch above, but with StoryViewHolder, other click-handler
                // ints and ClipOptionListener. That listener's delete prompt and
                // DeleteConfirmListener arguments differ from VideoOptionListener's.
                StoryViewHolder storyHolder = (StoryViewHolder) holder;
                storyHolder.thumbnail.setOnClickListener(new ClickHandler(this, position, 7));
                storyHolder.thumbnail.setOnLongClickListener(new LongClickDispatcher(this, position, 4));

                File file = (File) files.get(position);
                boolean isSelected = false;

                if (this.selectedFiles != null && this.selectedFiles.size() > 0) {
                    for (int i = 0; i < this.selectedFiles.size(); i++) {
                        File selectedFile = (File) this.selectedFiles.get(i);
                        if (selectedFile.getName().equals(file.getName())) {
                            storyHolder.selectionOverlay.setVisibility(View.VISIBLE);
                            isSelected = true;
                            break;
                        }
                    }
                }
                if (!isSelected) {
                    storyHolder.selectionOverlay.setVisibility(View.GONE);
                }
                com.bumptech.glide.Glide.with(this.activity).load(Uri.fromFile(new File(file.getAbsolutePath()))).into(storyHolder.thumbnail);

                ClipOptionListener deleteListener = new ClipOptionListener(this, file, 0);
                storyHolder.deleteButton.setOnClickListener(deleteListener);
                ClipOptionListener shareListener = new ClipOptionListener(this, file, 1);
                storyHolder.shareButton.setOnClickListener(shareListener);
                ClipOptionListener repostListener = new ClipOptionListener(this, file, 2);
                storyHolder.repostButton.setOnClickListener(repostListener);
                break;
            }
        }
    }

    public final void setFiles(ArrayList list, Activity activity, ArrayList selectedFiles, int mode) {
        // Both branches store the list, activity, selection and mode the same way, then redraw
        // every row. The lists are kept by reference, so later edits by the caller appear on the
        // next bind.
        switch (this.viewType) {
            case 0: {
                this.files = list;
                this.activity = activity;
                this.selectedFiles = selectedFiles;
                this.mode = mode;
                notifyDataSetChanged();
                return;
            }

            default: {
                this.files = list;
                this.activity = activity;
                this.selectedFiles = selectedFiles;
                this.mode = mode;
                notifyDataSetChanged();
                return;
            }
        }
    }
}
