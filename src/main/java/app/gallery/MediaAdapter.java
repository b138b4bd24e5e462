/*
 * Feeds a RecyclerView grid of status media, as photo rows when viewType is 0 and clip rows
 * otherwise, from one of two lists chosen by platform level. On API 30 and up it shows Contact
 * entries from stories; below that it shows File entries from files. One of the setters must run
 * first to supply the list, activity, storage mode and selection, and that call refreshes the
 * grid. Each bind marks the row selected when its item matches the selection list. It wires the
 * thumbnail to ClickHandler and LongClickDispatcher. It wires the save, share and repost buttons
 * to a PhotoActionListener or VideoActionListener, which read activity and storageMode back from
 * this adapter.
 */
package app.gallery;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;

import app.ads2.Contact;
import app.ads2.LongClickDispatcher;
import app.ui.handlers.ClickHandler;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import com.ixberel.tools.R;

public final class MediaAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Used for Glide loads and passed on by the action listeners to their saves, shares and
     * toasts. It stays null until a setter runs, so rows must not be bound before then.
     */
    public Activity activity;
    /**
     * Fixed at construction. It decides the holder kind for every row, whatever viewType
     * RecyclerView passes to onCreateViewHolder.
     */
    public final int viewType;
    /**
     * Raw list of File items, read only on API 29 and below. Because the type is raw, each get is
     * cast to File at bind time.
     */
    public ArrayList files;
    /**
     * Selected files. A row counts as selected when one of these has the same file name, whatever
     * its directory.
     */
    public ArrayList selectedFiles;
    /**
     * Raw list of Contact items, read only on API 30 and up. A null list makes the item count 0
     * there.
     */
    public ArrayList stories;
    /**
     * Selected stories, matched by lookupKey against each bound Contact.
     */
    public ArrayList selectedStories;
    /**
     * A value of 1 sends saves in the action listeners to the business folders. The same value is
     * passed on to the typed shares.
     */
    public int storageMode;

    public Object tag;

    public MediaAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        // Both viewType branches count the same way. On API 30 and up a null stories list gives 0,
        // otherwise its size. On API 29 and below files.size() is returned, so setFiles or
        // setFilesAndLog must have run before the first layout.
        switch (viewType) {
            case 0: {
                if (Build.VERSION.SDK_INT > 29) {
                    if (this.stories == null) {
                        return 0;
                    }
                    return this.stories.size();
                } else {
                    return files.size();
                }
            }

            default: {
                if (Build.VERSION.SDK_INT > 29) {
                    if (this.stories == null) {
                        return 0;
                    }
                    return this.stories.size();
                } else {
                    return files.size();
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate item_status_media and look up the same five views; they differ
        // only in holder class. onBindViewHolder casts by the same viewType field, so the two
        // switches must stay in step or the cast fails.
        switch (this.viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_media, parent, false);
                PhotoViewHolder holder = new PhotoViewHolder(view);
                holder.thumbnail = view.findViewById(R.id.thumbnail);
                holder.shareButton = view.findViewById(R.id.btn_share);
                holder.saveButton = view.findViewById(R.id.btn_save);
                holder.repostButton = view.findViewById(R.id.btn_share_stat);
                holder.selectionOverlay = view.findViewById(R.id.ll_container_select);
                return holder;
            }

            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_media, parent, false);
                ClipViewHolder holder = new ClipViewHolder(view);
                holder.thumbnail = view.findViewById(R.id.thumbnail);
                holder.shareButton = view.findViewById(R.id.btn_share);
                holder.saveButton = view.findViewById(R.id.btn_save);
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
                PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
                // The listeners are rebuilt on every bind. That way a recycled holder carries the
                // position it is now showing, not the one it was first bound at.
                photoHolder.thumbnail.setOnClickListener(new ClickHandler(this, position, 4));
                photoHolder.thumbnail.setOnLongClickListener(new LongClickDispatcher(this, position, 1));

                // Exactly one of contact and file is filled below, depending on API level. Both go
                // to the action listeners, which apply the same API check and use the matching
                // one.
                Contact contact = null;
                File file = null;

                // Example: on an API 30 device whose stories list holds three Contacts, position 2
                // binds the third Contact, and files is never read.
                if (Build.VERSION.SDK_INT > 29) {
                    contact = (Contact) stories.get(position);
                    boolean isSelected = false;

                    // Linear scan of the selection. With k selected stories, each bind makes at
                    // most k key comparisons and stops at the first match.
                    if (this.selectedStories != null && this.selectedStories.size() > 0) {
                        for (int i = 0; i < this.selectedStories.size(); i++) {
                            Contact selectedStory = (Contact) this.selectedStories.get(i);
                            if (selectedStory.lookupKey.equals(contact.lookupKey)) {
                                photoHolder.selectionOverlay.setVisibility(View.VISIBLE);
                                isSelected = true;
                                break;
                            }
                        }
                    }
                    // The overlay is set in both outcomes because a recycled holder may still be
                    // VISIBLE from the item it showed before.
                    if (!isSelected) {
                        photoHolder.selectionOverlay.setVisibility(View.GONE);
                    }
                    com.bumptech.glide.Glide.with(this.activity).load(contact.photoUri).into(photoHolder.thumbnail);
                } else {
                    file = (File) this.files.get(position);
                    boolean isSelected = false;

                    // Matching uses getName, so a selected file with the same name in another
                    // directory also marks this row.
                    if (this.selectedFiles != null && this.selectedFiles.size() > 0) {
                        for (int i = 0; i < this.selectedFiles.size(); i++) {
                            File selectedFile = (File) this.selectedFiles.get(i);
                            if (selectedFile.getName().equals(file.getName())) {
                                photoHolder.selectionOverlay.setVisibility(View.VISIBLE);
                                isSelected = true;
                                break;
                            }
                        }
                    }
                    if (!isSelected) {
                        photoHolder.selectionOverlay.setVisibility(View.GONE);
                    }
                    com.bumptech.glide.Glide.with(this.activity).load(Uri.fromFile(new File(file.getAbsolutePath()))).into(photoHolder.thumbnail);
                }

                // Modes 0, 1 and 2 go to the save, share and repost buttons. The listener handles
                // 2 in its default branch.
                PhotoActionListener saveListener = new PhotoActionListener(this, contact, file, 0);
                photoHolder.saveButton.setOnClickListener(saveListener);
                PhotoActionListener shareListener = new PhotoActionListener(this, contact, file, 1);
                photoHolder.shareButton.setOnClickListener(shareListener);
                PhotoActionListener repostListener = new PhotoActionListener(this, contact, file, 2);
                photoHolder.repostButton.setOnClickListener(repostListener);
                break;
            }

            default: {
                // Mirrors the photo branch step for step, using ClipViewHolder, different
                // click-handler ints and VideoActionListener. Selection or loading changes must be
                // made in both branches.
                ClipViewHolder clipHolder = (ClipViewHolder) holder;
                clipHolder.thumbnail.setOnClickListener(new ClickHandler(this, position, 6));
                clipHolder.thumbnail.setOnLongClickListener(new LongClickDispatcher(this, position, 3));

                Contact contact = null;
                File file = null;

                if (Build.VERSION.SDK_INT > 29) {
                    contact = (Contact) stories.get(position);
                    boolean isSelected = false;

                    if (this.selectedStories != null && this.selectedStories.size() > 0) {
                        for (int i = 0; i < this.selectedStories.size(); i++) {
                            Contact selectedStory = (Contact) this.selectedStories.get(i);
                            if (selectedStory.lookupKey.equals(contact.lookupKey)) {
                                clipHolder.selectionOverlay.setVisibility(View.VISIBLE);
                                isSelected = true;
                                break;
                            }
                        }
                    }
                    if (!isSelected) {
                        clipHolder.selectionOverlay.setVisibility(View.GONE);
                    }
                    com.bumptech.glide.Glide.with(this.activity).load(contact.photoUri).into(clipHolder.thumbnail);
                } else {
                    file = (File) this.files.get(position);
                    boolean isSelected = false;

                    if (this.selectedFiles != null && this.selectedFiles.size() > 0) {
                        for (int i = 0; i < this.selectedFiles.size(); i++) {
                            File selectedFile = (File) this.selectedFiles.get(i);
                            if (selectedFile.getName().equals(file.getName())) {
                                clipHolder.selectionOverlay.setVisibility(View.VISIBLE);
                                isSelected = true;
                                break;
                            }
                        }
                    }
                    if (!isSelected) {
                        clipHolder.selectionOverlay.setVisibility(View.GONE);
                    }
                    com.bumptech.glide.Glide.with(this.activity).load(Uri.fromFile(new File(file.getAbsolutePath()))).into(clipHolder.thumbnail);
                }

                // VideoActionListener saves into the video folders with a video confirmation text;
                // its share branches match the photo listener's.
                VideoActionListener videoSaveListener = new VideoActionListener(this, contact, file, 0);
                clipHolder.saveButton.setOnClickListener(videoSaveListener);
                VideoActionListener videoShareListener = new VideoActionListener(this, contact, file, 1);
                clipHolder.shareButton.setOnClickListener(videoShareListener);
                VideoActionListener videoRepostListener = new VideoActionListener(this, contact, file, 2);
                clipHolder.repostButton.setOnClickListener(videoRepostListener);
                break;
            }
        }
    }

    /**
     * Replaces the file list, activity, storage mode and selection in one call, then redraws every
     * row. The lists are kept by reference, so later edits by the caller appear on the next bind.
     */
    public void setFiles(ArrayList list, Activity activity, int mode, ArrayList selectedFiles) {
        this.files = list;
        this.activity = activity;
        this.storageMode = mode;
        this.selectedFiles = selectedFiles;
        notifyDataSetChanged();
    }

    /**
     * Same as setFiles, plus a warning-level log entry after the refresh.
     */
    public void setFilesAndLog(ArrayList list, Activity activity, int mode, ArrayList selectedFiles) {
        this.files = list;
        this.activity = activity;
        this.storageMode = mode;
        this.selectedFiles = selectedFiles;
        notifyDataSetChanged();
        Log.w("asdsad","enterrrrr");
    }

    /**
     * Story counterpart of setFiles for the API 30 and up path. It fills stories and
     * selectedStories and leaves files as they were.
     */
    public void setStories(ArrayList list, Activity activity, int mode, ArrayList selectedStories) {
        this.stories = list;
        this.activity = activity;
        this.storageMode = mode;
        this.selectedStories = selectedStories;
        notifyDataSetChanged();
    }

    /**
     * Same as setStories, plus a warning-level log entry after the refresh.
     */
    public void setStoriesAndLog(ArrayList list, Activity activity, int mode, ArrayList selectedStories) {
        this.stories = list;
        this.activity = activity;
        this.storageMode = mode;
        this.selectedStories = selectedStories;
        notifyDataSetChanged();
        Log.w("asdsad","enterrrrr");
    }
}
