// Stand-in for Google's User Messaging Platform: a form that shows nothing and stays open until a test dismisses it.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
    private static OnConsentFormDismissedListener shownListener;

    // Test hook: only a test calls this; it closes the form last shown.
    public static void dismissForTest() {
        OnConsentFormDismissedListener listener = shownListener;
        shownListener = null;
        if (listener != null) {
            listener.onConsentFormDismissed(null);
        }
    }

    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener) {
        shownListener = onConsentFormDismissedListener;
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
