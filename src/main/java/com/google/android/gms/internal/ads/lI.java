/*
 * Holds an immutable pair of non-negative longs compared by value; c is a shared (0, 0) instance.
 */
package com.google.android.gms.internal.ads;

public final class lI {
    public static final lI c = new lI(0L, 0L);

    static {
        new lI(Long.MAX_VALUE, Long.MAX_VALUE);
        new lI(Long.MAX_VALUE, 0L);
        new lI(0L, Long.MAX_VALUE);
    }

    public final long a;
    public final long b;

    public lI(long first, long second) {
        // Both values must be non-negative.
        if (first < 0 || second < 0) {
            throw new IllegalArgumentException();
        }
        this.a = first;
        this.b = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && lI.class == obj.getClass()) {
                lI other = (lI) obj;
                if (this.a == other.a && this.b == other.b) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each long is cut to its low 32 bits first, so pairs differing only in high bits collide:
        // (1L << 32, 0) and (0, 0) both hash to 0.
        return (((int) this.a) * 31) + ((int) this.b);
    }
}
