/*
 * Declares two callbacks, each receiving a list position.
 */
package app.backup;

public interface PositionCallback {
    void onItemSelected(int position);

    void onItemOpen(int position);
}
