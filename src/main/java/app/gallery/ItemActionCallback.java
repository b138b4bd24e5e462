package app.gallery;

/**
 * Callbacks keyed by adapter position, one for a removed row and one for a selection.
 */
public interface ItemActionCallback {
    void onItemRemoved(int position);
    void onItemSelected(int position);
}
