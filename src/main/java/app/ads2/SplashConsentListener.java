package app.ads2;

import android.content.Intent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.ixberel.tools.AppExtraApp;
import com.ixberel.tools.AppSplash;

// Listener for the splash activity's consent form loading.
// If the form fails to load or consent is not required, it launches AppExtraApp and finishes the splash.
// Otherwise it shows the consent form in a full-screen dialog.

public final class SplashConsentListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener, UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final AppSplash splash;

    public SplashConsentListener(AppSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onConsentFormLoadFailure(FormError consentError) {
        int i = AppSplash.NO_FLAG;
        AppSplash appSplash = this.splash;
        appSplash.startActivity(new Intent(appSplash, AppExtraApp.class));
        appSplash.finish();
    }

    @Override
    public void onConsentFormLoadSuccess(final ConsentForm consentForm) {
        AppSplash appSplash = this.splash;
        ConsentInformation consentState = appSplash.consentInformation;
        int consentStatus = consentState.getConsentStatus();

        // Only REQUIRED shows the form; any other value, including the default UNKNOWN, moves
        // straight on.
        if (consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            SplashConsentCheck consentCheck = new SplashConsentCheck(appSplash);
            // The form is shown over the splash; once dismissed, the consent check runs.
            consentForm.show(appSplash, formError -> consentCheck.checkConsent());
        } else {
            appSplash.startActivity(new Intent(appSplash, AppExtraApp.class));
            appSplash.finish();
        }
    }
}
