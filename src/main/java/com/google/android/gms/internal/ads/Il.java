/*
 * A resettable gate guarded by this object's monitor: a says whether it is open, e opens it and
 * wakes every waiter, and d closes it again. Method a waits until open and rethrows an interrupt
 * unchecked; b keeps waiting through interrupts and restores the interrupt status afterwards; c
 * waits at most the given milliseconds and reports whether the gate is open.
 */
package com.google.android.gms.internal.ads;

import android.os.SystemClock;

public final class Il {
    public boolean a;

    public final synchronized void a() {
        try {
            while (!this.a) {
                wait();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final synchronized void b() {
        boolean interrupted = false;
        while (!this.a) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public final synchronized boolean c(long timeoutMs) {
        boolean result;
        // A zero or negative timeout only reads the current state, without waiting.
        if (timeoutMs <= 0) {
            result = this.a;
        } else {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long deadline = timeoutMs + elapsedRealtime;
            // An overflowing deadline means waiting without a limit.
            boolean overflowed = deadline < elapsedRealtime;
            if (overflowed) {
                b();
            } else {
                boolean interrupted = false;
                while (!this.a && elapsedRealtime < deadline) {
                    try {
                        wait(deadline - elapsedRealtime);
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                    // The clock is reread after each wake, because wait may return early on notify
                    // or spuriously; the loop ends at the deadline.
                    elapsedRealtime = SystemClock.elapsedRealtime();
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            result = this.a;
        }
        return result;
    }

    public final synchronized void d() {
        this.a = false;
    }

    public final synchronized boolean e() {
        boolean changed;
        // Returns true only for the call that actually opens the gate; opening an open gate wakes
        // no one.
        if (this.a) {
            changed = false;
        } else {
            this.a = true;
            notifyAll();
            changed = true;
        }
        return changed;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
