package app.backup;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import w0.d0_2;

/**
 * The view fields start null and must be assigned before binding uses them.
 */
public final class ImageViewHolder extends d0_2 {
    public ImageView thumbnail;
    public LinearLayout container;
    public ImageButton infoButton;
    public ImageButton deleteButton;

    public ImageViewHolder(View itemView) {
        super(itemView);
    }
}
