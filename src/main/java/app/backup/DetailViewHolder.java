package app.backup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import w0.d0_2;

/**
 * The view fields start null and must be assigned before binding uses them.
 */
public final class DetailViewHolder extends d0_2 {

    public LinearLayout container;
    public ImageView icon;
    public TextView titleText;
    public TextView sizeText;
    public TextView dateText;

    public DetailViewHolder(View itemView) {
        super(itemView);
    }
}
