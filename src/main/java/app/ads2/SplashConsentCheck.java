package app.ads2;

import android.content.Intent;

import com.ixberel.tools.AppExtraApp;
import com.ixberel.tools.AppSplash;

import consent.ConsentManager;

public final class SplashConsentCheck {
    public final AppSplash activity;

    public SplashConsentCheck(AppSplash activity) {
        this.activity = activity;
    }

    public final void checkConsent() {
        AppSplash activity = this.activity;
        ConsentManager consent = activity.billingSetup;
        boolean initialized;
        synchronized (consent.lock) {
            initialized = consent.initialized;
        }
        // the stored status is only read once the consent info is initialized
        if ((initialized ? consent.store.preferences.getInt("consent_status", 0) : 0) == 3) {
            activity.startActivity(new Intent(activity, AppExtraApp.class));
            activity.finish();
        }

        activity.buildForm();
    }
}
