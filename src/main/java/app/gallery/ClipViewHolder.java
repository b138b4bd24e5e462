/*
 * Holds the views of one MediaAdapter row when that adapter's viewType is not 0. The constructor
 * only wraps the view, and MediaAdapter.onCreateViewHolder fills every field right after.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ClipViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public ImageButton shareButton;
    public ImageButton saveButton;
    public ImageButton repostButton;
    public LinearLayout selectionOverlay;

    public ClipViewHolder(View view) {
        super(view);
    }
}
