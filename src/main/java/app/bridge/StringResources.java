package app.bridge;

/**
 * Lookup of the app's hidden strings (the ad unit ids). Nothing is decoded here: every lookup
 * answers an empty string.
 */
public final class StringResources {

    public static String resolve(String key) {
        return "";
    }

    public static String get(String key) {
        return "";
    }
}
