/*
 * Holds a string value together with a long time field.
 */
package app.ads2;

public final class Token {
    public String value;
    public long time;
}
