/*
 * Holds one detail row's container, icon and three text views for a RecyclerView; the constructor
 * sets none of them, so whoever creates it must assign each before use.
 */
package app.backup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout container;
    public ImageView icon;
    public TextView titleText;
    public TextView sizeText;
    public TextView countText;

    public DetailViewHolder(View itemView) {
        super(itemView);
    }
}
