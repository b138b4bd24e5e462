package app.ads2;

import android.app.Activity;
import android.util.Log;

import app.bridge.AppOpenListener;

public final class AppOpenFullScreenCallback extends t2.t_2 {

        public final AppOpenAdManager manager;
        public final AppOpenListener loadCallback;
        public final Activity activity;

        public AppOpenFullScreenCallback(AppOpenAdManager manager, AppOpenListener loadCallback, Activity activity) {
            this.manager = manager;
            this.loadCallback = loadCallback;
            this.activity = activity;
        }

        @Override
        public final void a() {
            // Clear the ad so a new one can be loaded.
            manager.appOpenAd = null;
            manager.showing = false;
            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
            loadCallback.getClass();

            manager.loadAd(activity);
        }

        @Override
        public final void c(t2.a_2 adError) {
            // Clear the ad so a new one can be loaded.
            manager.appOpenAd = null;
            manager.showing = false;
            Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.b);
            loadCallback.getClass();
            manager.loadAd(activity);
        }

        @Override
        public final void e() {
            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
        }
    }
