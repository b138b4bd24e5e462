/*
 * Decides where the splash screen goes once the consent status is known, using the
 * ConsentInformation stored on the activity.
 */
package app.ads2;

import android.content.Intent;

import com.ixberel.tools.AppExtraApp;
import com.ixberel.tools.AppSplash;

import com.google.android.ump.ConsentInformation;

public final class SplashConsentCheck {
    public final AppSplash activity;

    public SplashConsentCheck(AppSplash activity) {
        this.activity = activity;
    }

    public final void checkConsent() {
        AppSplash activity = this.activity;
        ConsentInformation consent = activity.consentInformation;
        // consent obtained: go on to the hub; otherwise the form is built again
        if (consent.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
            activity.startActivity(new Intent(activity, AppExtraApp.class));
            // The splash is finished after AppExtraApp is started, so Back does not return to it.
            activity.finish();
            return;
        }

        activity.buildForm();
    }
}
