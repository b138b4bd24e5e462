package app.ads2;

import android.app.Activity;
import android.util.Log;

import app.bridge.AppOpenListener;

import com.google.android.gms.ads.AdError;

public final class AppOpenFullScreenCallback extends com.google.android.gms.ads.FullScreenContentCallback {

        public final AppOpenAdManager manager;
        public final AppOpenListener loadCallback;
        public final Activity activity;

        public AppOpenFullScreenCallback(AppOpenAdManager manager, AppOpenListener loadCallback, Activity activity) {
            this.manager = manager;
            this.loadCallback = loadCallback;
            this.activity = activity;
        }

        @Override
        public final void onAdDismissedFullScreenContent() {
            // Clear the ad so a new one can be loaded.
            manager.appOpenAd = null;
            manager.showing = false;
            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
            loadCallback.getClass();

            manager.loadAd(activity);
        }

        @Override
        public final void onAdFailedToShowFullScreenContent(AdError adError) {
            // Clear the ad so a new one can be loaded.
            manager.appOpenAd = null;
            manager.showing = false;
            Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
            loadCallback.getClass();
            manager.loadAd(activity);
        }

        @Override
        public final void onAdShowedFullScreenContent() {
            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
        }
    }
