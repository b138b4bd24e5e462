package app.gallery;

import android.view.View;

/**
 * Callbacks keyed by adapter position, one for a long press and one for a selection.
 */
public interface ItemClickCallback {
    void onItemLongClick(View view, int position);
    void onItemSelected(int position);
}
