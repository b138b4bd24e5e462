/*
 * Handles the result of an interstitial ad load: a failure only logs the error message, while a
 * success attaches a logging FullScreenContentCallback and shows the ad at once over the activity
 * passed to the constructor.
 */
package app.ads2;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class ActivityAdLoadCallback extends InterstitialAdLoadCallback {
    public final Activity activity;

   public ActivityAdLoadCallback(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError adError) {
      String message = adError.getMessage();
      Log.e("TAG", message);
   }

   @Override
   public final void onAdLoaded(InterstitialAd result) {
      InterstitialAd ad = result;
      Log.e("TAG", "onAdLoaded()");
      // Set before show() so the show and dismiss events reach it.
      FullScreenContentCallback callback = new FullScreenContentCallback();
      ad.setFullScreenContentCallback(callback);
      ad.show(activity);
   }
}
