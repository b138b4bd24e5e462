package app.bridge;

/**
 * Told when an app open ad is done showing; App passes one that does nothing.
 */
public final class AppOpenListener {
    public final int kind;

    public AppOpenListener(int kind) {
        this.kind = kind;
    }
}
