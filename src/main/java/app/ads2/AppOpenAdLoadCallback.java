package app.ads2;

import android.util.Log;

import com.google.android.gms.internal.ads.G6;

import java.util.Date;

public final class AppOpenAdLoadCallback extends E2.b_2 {

    public final AppOpenAdManager manager;

   public AppOpenAdLoadCallback(AppOpenAdManager manager) {
        this.manager = manager;
   }

   /**
    * loading is cleared on both failure and success.
    */
   @Override
   public final void b(t2.l_2 adError) {
      manager.loading = false;
      String message = String.valueOf(adError.b);
      Log.d("AppOpenAdManager", "onAdFailedToLoad: ".concat(message));
   }

   @Override
   public final void d(Object result) {
      manager.appOpenAd = (G6) result;
      manager.loading = false;
      // loadTime holds wall-clock milliseconds since the epoch and is set only after a successful
      // load.
      long now = (new Date()).getTime();
      manager.loadTime = now;
      Log.d("AppOpenAdManager", "onAdLoaded.");
   }
}
