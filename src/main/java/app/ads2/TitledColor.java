/*
 * Pairs a title with an int color value, both printed by toString.
 */
package app.ads2;

public final class TitledColor {
    public String title;
    public int color;

    @Override
    public final String toString() {
        return " Title: " + title + "  Color: " + color;
    }
}
