/*
 * Reacts to the full-screen lifecycle of a shown app-open ad. When the ad is dismissed or fails to
 * show, it clears the manager's stored ad and showing flag, then calls loadAd with the saved
 * activity. Because appOpenAd is now null, loadAd's age check passes and a new request starts
 * unless one is already loading. A successful show is only logged.
 */
package app.ads2;

import android.app.Activity;
import android.util.Log;

import app.bridge.AppOpenListener;

import com.google.android.gms.ads.AdError;

public final class AppOpenFullScreenCallback extends com.google.android.gms.ads.FullScreenContentCallback {

        public final AppOpenAdManager manager;
        public final AppOpenListener completeCallback;
        public final Activity activity;

        public AppOpenFullScreenCallback(AppOpenAdManager manager, AppOpenListener completeCallback, Activity activity) {
            this.manager = manager;
            this.completeCallback = completeCallback;
            this.activity = activity;
        }

        @Override
        public final void onAdDismissedFullScreenContent() {
            // Clear the ad so a new one can be loaded.
            manager.appOpenAd = null;
            manager.showing = false;
            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
            completeCallback.getClass();

            // This must come after the reset above. With a recent ad still stored, loadAd would
            // skip the request.
            manager.loadAd(activity);
        }

        @Override
        public final void onAdFailedToShowFullScreenContent(AdError adError) {
            // Clear the ad so a new one can be loaded.
            manager.appOpenAd = null;
            manager.showing = false;
            Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
            completeCallback.getClass();
            manager.loadAd(activity);
        }

        @Override
        public final void onAdShowedFullScreenContent() {
            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
        }
    }
