/*
 * Logs each full-screen ad event, whether shown, dismissed or failed to show, under the tag "TAG"
 * and takes no other action; the AdError details are not logged.
 */
package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.AdError;

public final class FullScreenContentCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.e("TAG", "The ad was dismissed.");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("TAG", "The ad failed to show.");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.e("TAG", "The ad was shown.");
    }
}
