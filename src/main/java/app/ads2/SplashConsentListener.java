package app.ads2;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.ixberel.tools.AppExtraApp;
import com.ixberel.tools.AppSplash;

import consent.FormFailedListener;
import consent.FormLoadedListener;
import consenterror.ConsentLoadError;
import consentform.BridgeTask;
import consentform.ConsentDialogForm;
import consentform.ConsentFailure;
import consentform.ConsentState;
import consentform.ConsentWebView;
import consentform.FormBridge;
import consentform.FormLifecycleCallbacks;
import consentform.MainThread;
import windowutil.WindowUtils;

import java.util.Objects;

// Listener for the splash activity's consent form loading.
// If the form fails to load or consent is not required, it launches AppExtraApp and finishes the splash.
// Otherwise it shows the consent form in a full-screen dialog.

public final class SplashConsentListener implements FormLoadedListener, FormFailedListener {
    public final AppSplash splash;

    public SplashConsentListener(AppSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onFormFailed(ConsentLoadError consentError) {
        int i = AppSplash.NO_FLAG;
        AppSplash appSplash = this.splash;
        appSplash.startActivity(new Intent(appSplash, AppExtraApp.class));
        appSplash.finish();
    }

    @Override
    public void onFormLoaded(final ConsentDialogForm consentForm) {
        AppSplash appSplash = this.splash;
        ConsentState consentState = appSplash.billingSetup;
        boolean ready;
        // ready is read under the state's lock. Until it is set, the stored status is not read and
        // counts as 0.
        synchronized (consentState.lock) {
            ready = consentState.ready;
        }

        int consentStatus = !ready ? 0 : consentState.store.preferences.getInt("consent_status", 0);

        // Only status 2 shows the form; any other value, including the default 0, moves straight
        // on.
        if (consentStatus == 2) {
            SplashConsentCheck consentCheck = new SplashConsentCheck(appSplash);
            Handler mainHandler = MainThread.handler;
            // Showing must happen on the main thread; otherwise this throws before anything is
            // displayed.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            } else if (consentForm.showCalled.compareAndSet(false, true)) {
                ConsentWebView webView = consentForm.webView;
                FormBridge bridge = webView.bridge;
                Objects.requireNonNull(bridge);
                webView.handler.post(new BridgeTask(bridge, 0));
                // The callbacks are registered on the application and also kept on the form, tying
                // the form to this splash activity.
                FormLifecycleCallbacks callbacks = new FormLifecycleCallbacks(consentForm, appSplash);
                consentForm.application.registerActivityLifecycleCallbacks(callbacks);
                consentForm.lifecycleCallbacks.set(callbacks);
                consentForm.activityHolder.activity = appSplash;
                Dialog dialog = new Dialog(appSplash, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(consentForm.webView);
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    // -1 is MATCH_PARENT in both directions, which makes the dialog cover the
                    // screen over a transparent background.
                    window.setLayout(-1, -1);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setFlags(16777216, 16777216);
                    WindowUtils.setFitsSystemWindows(window, false);
                    // On a successful show, consentCheck becomes the dismiss listener and the
                    // method returns here.
                    consentForm.dismissListener.set(consentCheck);
                    dialog.show();
                    consentForm.dialog = dialog;
                    ConsentWebView presentedView = consentForm.webView;
                    presentedView.sendEvent("UMP_messagePresented", "");
                    return;
                }
                new ConsentFailure(3, "Activity with null windows is passed in.").report();
            } else {
                new ConsentFailure(3, true != consentForm.privacyOptionsLoading ? "ConsentForm#show can only be invoked once." : "Privacy options form is being loading. Please try again later.").report();
            }
            // Reached only after a failed show (null window or repeat call), so the consent check
            // still runs.
            consentCheck.checkConsent();
        } else {
            appSplash.startActivity(new Intent(appSplash, AppExtraApp.class));
            appSplash.finish();
        }
    }
}
