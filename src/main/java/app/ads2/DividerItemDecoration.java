/*
 * Draws a divider line after every RecyclerView child and reserves room for it, below items when
 * orientation is vertical and to their right otherwise. The fields are public and set from
 * outside; divider and context must be set before the list lays out, since getItemOffsets() and
 * onDraw() read the divider's intrinsic size and dpToPx() reads context resources.
 */
package app.ads2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATTRS = new int[] { android.R.attr.listDivider };
    public Drawable divider;
    public Context context;
    public int orientation;
    /**
     * Inset in dp; vertical mode applies it only on the left, horizontal mode on both top and
     * bottom.
     */
    public int padding;

    /**
     * Scales by display density and rounds, e.g. 16 dp at density 2.0 gives 32 px.
     */
    public final int dpToPx(int dp) {
        Resources r = context.getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, r.getDisplayMetrics()));
    }


    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            // Covers every attached child, so the last item also gets a line beneath it.
            for (int i = 0; i < childCount; i++) {
                // 获得child
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // E.g. child bottom 100, bottom margin 8 and intrinsic height 2 give a line from y
                // 108 to 110.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                // 分割线bounds
                divider.setBounds(left+ dpToPx(padding), top, right, bottom);
                // 绘制
                divider.draw(canvas);
            }
        } else {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();

                // Both ends shrink by padding, e.g. padding 4 at density 2.0 trims 8 px from top
                // and bottom.
                divider.setBounds(left, top + dpToPx(padding), right, bottom - dpToPx(padding));
                divider.draw(canvas);
            }
        }
    }

    /**
     * Reserves space below each item in vertical mode and to its right otherwise, on the same side
     * where onDraw() draws.
     */
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

}
