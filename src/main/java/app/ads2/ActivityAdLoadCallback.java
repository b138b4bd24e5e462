package app.ads2;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.Ha;

/**
 * Once loaded, the ad gets a logging content callback and is shown on the activity given here.
 */
public final class ActivityAdLoadCallback extends E2.b_2 {
    public final Activity activity;

   public ActivityAdLoadCallback(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void b(t2.l_2 adError) {
      String message = adError.b;
      Log.e("TAG", message);
   }

   @Override
   public final void d(Object result) {
      E2.a_2 ad = (E2.a_2) result;
      Log.e("TAG", "onAdLoaded()");
      FullScreenContentCallback callback = new FullScreenContentCallback();
      Ha adImpl = (Ha) ad;
      try {
         z2.L_2 adManager = adImpl.c;
         // The callback is attached only when adImpl.c is non-null; a RemoteException is logged,
         // and the ad is still shown.
         if (adManager != null) {
            adManager.K0(new z2.t_2(callback));
         }
      } catch (RemoteException e) {
         D2.l_2.k("#007 Could not call remote method.", e);
      }
      ad.b(activity);
   }
}
