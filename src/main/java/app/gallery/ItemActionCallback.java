package app.gallery;

/**
 * Callbacks keyed by adapter position, one that opens the item and one for a selection.
 */
public interface ItemActionCallback {
    void onItemOpen(int position);
    void onItemSelected(int position);
}
