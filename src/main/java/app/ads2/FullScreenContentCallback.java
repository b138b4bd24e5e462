package app.ads2;

import android.util.Log;

/**
 * Each override only logs, at error level, under the "TAG" tag.
 */
public final class FullScreenContentCallback extends t2.t_2 {
    @Override
    public final void a() {
        Log.e("TAG", "The ad was dismissed.");
    }

    @Override
    public final void c(t2.a_2 adError) {
        Log.e("TAG", "The ad failed to show.");
    }

    @Override
    public final void e() {
        Log.e("TAG", "The ad was shown.");
    }
}
