/*
 * Routes ad listener callbacks by kind. Kinds 0 and 1 act only in h(), making the TemplateView
 * visible and hiding the TextView if one was given, and ignore the other events. Any other kind
 * treats adapterHolder as a Ut: a(), j(), g() and t() log and then call a method on its k field
 * cast to tb, b() passes the error to its l() method, and h() does nothing. g() and t() first
 * check ut.m and ut.l and may only log instead of calling.
 */
package app.ads2;

import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.internal.ads.Ut;
import com.google.android.gms.internal.ads.tb;

public final class AdListenerAdapter extends t2.c_2 {
   /**
    * Holds the optional TextView for kinds 0 and 1, and for any other kind a Ut, which every
    * default branch casts it to.
    */
   public final Object adapterHolder;
   public final Object view;
   /**
    * 0 and 1 behave alike; any other value takes the default branches.
    */
   public final int kind;

    public AdListenerAdapter(Object view, int i, Object obj) {
        this.kind = i;
        this.view = view;
        this.adapterHolder = obj;
    }


    @Override
   public final void a() {
       switch (kind){
           case 0:
               noOpA();
               break;
           case 1:
               noOpC();
               break;
           default:
               Ut ut =(Ut) adapterHolder;
               V2.x_2.c("#008 Must be called on the main UI thread.");
               D2.l_2.d("Adapter called onAdClosed.");
               // A RemoteException is logged and swallowed, so the callback never throws it.
               try {
                       ((tb)ut.k).c();
               } catch (RemoteException e) {
                   D2.l_2.k("#007 Could not call remote method.", e);
               }
               break;
       }

   }

   @Override
   public final void b(t2.l_2 adError) {
       switch (kind){
           case 0:
               noOpS();
               break;
           case 1:
               noOpQ();
               break;
           default:
               Ut ut =(Ut)adapterHolder;
               // Unlike the other forwarding paths, this skips the V2.x_2.c call and the log line.
               ut.l(adError);
               break;
       }
    }

   @Override
   public final void g() {
       switch (kind){
           case 0:
               noOpY(null);
               break;
           case 1:
               noOpX(null);
               break;
           default:
               Ut ut =(Ut)adapterHolder;
               V2.x_2.c("#008 Must be called on the main UI thread.");
               boolean hasMapper = ut.l != null;
               // With neither ut.m nor ut.l set, only an error is logged; e.g. ut.m null and ut.l
               // set with p false fails this test and matches the next, logging only a debug line.
               if (ut.m == null && !hasMapper) {
                   D2.l_2.k("#007 Could not call remote method.", null);
               } else if (ut.m == null && !((F2.y_2) ut.l).p) {
                   D2.l_2.d("Could not call onAdImpression since setOverrideImpressionRecording is not set to true");
               } else {
                   D2.l_2.d("Adapter called onAdImpression.");
                   try {
                       ((tb)ut.k).l();
                   } catch (RemoteException e) {
                       D2.l_2.k("#007 Could not call remote method.", e);
                   }
               }
               break;
       }
   }

   @Override
   public final void h() {
       switch (kind){
           case 0:
               ((TemplateView)view).setVisibility(View.VISIBLE);
               // The TextView is optional; with null, only the template is changed.
               if (adapterHolder !=null){
                   ((TextView)adapterHolder).setVisibility(View.GONE);
               }
               break;
           case 1:
               ((TemplateView)view).setVisibility(View.VISIBLE);
               if (adapterHolder !=null){
                   ((TextView)adapterHolder).setVisibility(View.GONE);
               }
               break;
       }
   }

   @Override
   public final void j() {
       switch (kind){
           case 0:
               noOpK();
               break;
           case 1:
               noOpZ();
               break;
           default:
               Ut ut =(Ut)adapterHolder;
               V2.x_2.c("#008 Must be called on the main UI thread.");
               D2.l_2.d("Adapter called onAdOpened.");
               try {
                   ((tb)ut.k).t();
               } catch (RemoteException e) {
                   D2.l_2.k("#007 Could not call remote method.", e);
               }
               break;
       }
   }

   @Override
   public final void t() {
       switch (kind){
           case 0:
               noOpE();
               break;
           case 1:
               noOpD();
               break;
           default:
               Ut ut =(Ut)adapterHolder;
               V2.x_2.c("#008 Must be called on the main UI thread.");
               boolean hasMapper = ut.l != null;
               // Same gating as g(), but the q flag of ut.l decides instead of p.
               if (ut.m == null && !hasMapper) {
                   D2.l_2.k("#007 Could not call remote method.", null);
               } else if (ut.m == null && !((F2.y_2)ut.l).q) {
                   D2.l_2.d("Could not call onAdClicked since setOverrideClickHandling is not set to true");
               } else {
                   D2.l_2.d("Adapter called onAdClicked.");
                   try {
                       ((tb)ut.k).b();
                   } catch (RemoteException e) {
                       D2.l_2.k("#007 Could not call remote method.", e);
                   }
               }
               break;
       }
   }

   /**
    * Called by a() for kind 0; like the other empty helpers, it turns that event into a no-op.
    */
   private void noOpA(){

   }

    private void noOpC(){

    }

    private void noOpD(){

    }

    private void noOpE(){

    }

    private void noOpK(){

    }

    private void noOpP(){

    }

    private void noOpQ(){

    }

    private void noOpS(){

    }

    private void noOpX(t2.l_2 adError){

    }

    private void noOpY(t2.l_2 adError){

    }

    private void noOpZ(){

    }
}
