/*
 * Shows each media item as a centre-cropped image loaded by Glide and, on a tap, opens it in any
 * app that handles ACTION_VIEW for its MIME type. Items come from uriItems when that list is set,
 * otherwise from files, and the same choice drives both the item count and binding.
 */
package app.ads2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import files.FileCopier;

/**
 * Grid of WhatsApp media (AppAllPhoto, AppAllVideo): plain files, or from API 33 on uriItems
 * (Contact: lookupKey = name, photoUri = document uri). A tap opens the item in a viewer.
 */
public final class MediaGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * File objects; each is shared through the FileProvider.
     */
    public ArrayList files;
    public ArrayList uriItems;
    public Activity activity;

    public MediaGalleryAdapter(ArrayList files, Activity activity) {
        this.files = files;
        this.activity = activity;
    }

    /**
     * Leaves files, uriItems and activity null, so the count is zero until a list is assigned.
     */
    public MediaGalleryAdapter(int unused) {
    }

    @Override
    public int getItemCount() {
        // uriItems takes precedence whenever it is not null, even when it is empty.
        ArrayList items = uriItems != null ? uriItems : files;
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                parent.getResources().getDimensionPixelSize(com.ixberel.tools.R.dimen.gallery_item_height)));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the ImageView.
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String name;
        Uri uri;
        if (uriItems != null) {
            Contact item = (Contact) uriItems.get(position);
            name = item.lookupKey;
            uri = item.photoUri;
        } else {
            File file = (File) files.get(position);
            name = file.getName();
            // The authority must match a provider declared in the manifest, or getUriForFile
            // throws.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        }
        Glide.with(activity).load(uri).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The MIME type comes from the name by way of FileCopier.mimeType, so an item
                // needs a name with the right extension.
                intent.setDataAndType(uri, FileCopier.mimeType(name));
                // Without this flag the viewer could not read a content URI owned by this app.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            }
        });
    }
}
