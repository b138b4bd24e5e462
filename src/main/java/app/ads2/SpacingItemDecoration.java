package app.ads2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public boolean alternate;

    public SpacingItemDecoration(int spacing) {
        this.alternate = false;
        this.spacing = spacing;
    }


    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float nh = parent.getWidth() - ((float) spacing * 1);
        int mg = (int) (nh / 2);
        int gap = parent.getWidth() / 2 - mg;
        // Get the position of the item.
        int position = RecyclerView.NO_POSITION;

        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        final RecyclerView.ViewHolder vh = parent.getChildViewHolder(view);
        RecyclerView.Adapter holderAdapter = vh.getBindingAdapter(); // Get the adapter this view holder belongs to
        if (holderAdapter != null) {

            if (parent != null) { // Get the parent RecyclerView from the holder
                RecyclerView.Adapter currentAdapter = parent.getAdapter();
                if (currentAdapter != null) {
                    int currentAdapterPosition = vh.getAbsoluteAdapterPosition();    // Now, get the adapter position from the holder itself
                    if (currentAdapterPosition != RecyclerView.NO_POSITION) {
                        // Ensure the bindingAdapter is the correct one to avoid using stale data from a detached holder.
                        if (vh.getBindingAdapter() == currentAdapter) {
                            position = currentAdapterPosition;
                        }
                    }
                }
            }
        }
        if (position < 2) {
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }

        if (position % 2 == 0) {
            // This is the starting position for the staggered effect
            // Place the item in its natural left position
            outRect.left = 0;
            // Reserve the gap on the right
            outRect.right = gap;
            alternate = true; // Set flag to apply offset to the next item
        } else if ((position + 1) % 2 == 0) {
            // This is the second item, shifted right
            alternate = false;
           // Reserve the gap on the left
            outRect.left = gap;
            // No reservation needed on the right
            outRect.right = 0;
        } else {
            // These are the subsequent items with staggered offsets
            if (alternate) {
                alternate = false;
                outRect.left = spacing - gap;
                if ((position +2) % 2 == 0) {
                    outRect.right = outRect.left;
                } else {
                    int offset = spacing / 2;
                    outRect.right = offset;
                }
            } else {
                if ((position + 2) % 2 == 0) {
                    alternate = false;
                    int offset = spacing / 2;
                    outRect.left = offset;

                    outRect.right = spacing - gap;
                } else {
                    alternate = false;
                    int offset = spacing / 2;
                    outRect.left = offset;
                    outRect.right = offset;
                }
            }
        }
        // no space at bottom
        outRect.bottom = 0;
    }
}
