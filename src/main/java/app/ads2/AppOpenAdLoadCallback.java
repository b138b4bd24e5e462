/*
 * Reports app-open ad load results to its AppOpenAdManager by writing its fields directly: both
 * outcomes clear loading, and a success also stores the ad and its load time.
 */
package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AppOpenAdManager manager;

   public AppOpenAdLoadCallback(AppOpenAdManager manager) {
        this.manager = manager;
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError adError) {
      manager.loading = false;
      String message = String.valueOf(adError.getMessage());
      Log.d("AppOpenAdManager", "onAdFailedToLoad: ".concat(message));
   }

   @Override
   public final void onAdLoaded(AppOpenAd result) {
      manager.appOpenAd = result;
      manager.loading = false;
      // Milliseconds since the epoch at the moment the ad loaded.
      long now = (new Date()).getTime();
      manager.loadTime = now;
      Log.d("AppOpenAdManager", "onAdLoaded.");
   }
}
