package com.ixberel.tools;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.ads2.AppDatabaseHelper;
import app.ads2.MultiTask;
import app.ads2.SplashConsentListener;

import theme.ThemeUtils;

/**
 * Launcher screen. When a consent form is there to show, the consent listeners lead on to the hub;
 * otherwise the phone's contacts are synced first (MultiTask mode 4), then the hub opens.
 */
public class AppSplash extends AppCompatActivity {
    public static final int NO_FLAG = 0;
    public ConsentInformation consentInformation;
    public AppDatabaseHelper dbHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeUtils.isDarkMode(this) ? R.style.AppThemeInternalWhiteD : R.style.AppThemeInternalWhiteL);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        dbHelper = new AppDatabaseHelper(this);
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(this, params, () -> {
            if (consentInformation.isConsentFormAvailable()) {
                buildForm();
            } else {
                new MultiTask(4, this).execute(new String[0]);
            }
        }, formError -> new MultiTask(4, this).execute(new String[0]));
    }

    /** Loads the consent form; SplashConsentListener shows it or moves on. */
    public final void buildForm() {
        SplashConsentListener listener = new SplashConsentListener(this);
        UserMessagingPlatform.loadConsentForm(this, listener, listener);
    }
}
