package app.gallery;

import android.view.View;

/**
 * Callbacks keyed by adapter position, one that opens the item and one for a selection.
 */
public interface ItemClickCallback {
    void onItemOpen(View view, int position);
    void onItemSelected(int position);
}
