/*
 * A mutable pair of a name and a long timestamp, with public fields.
 */
package app.ads2;

public final class TimedValue {
    public String name;
    public long timestamp;
}
