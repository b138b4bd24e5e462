/*
 * Holds one image grid cell's thumbnail, selection overlay and info and delete buttons; the
 * constructor leaves every field null for its creator to fill.
 */
package app.backup;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public LinearLayout selectionOverlay;
    public ImageButton infoButton;
    public ImageButton deleteButton;

    public ImageViewHolder(View itemView) {
        super(itemView);
    }
}
