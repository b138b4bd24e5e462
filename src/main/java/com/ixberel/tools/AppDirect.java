/*
 * Opens a chat in an external messaging app for a phone number the user types. onCreate shows a
 * toast and loads an interstitial ad unless the 'pref_is_purchase' flag in sharedPreferenceApplic
 * is set. It then initialises AdHelper, loads a native ad, presets the country picker from the SIM
 * country and focuses the number field with the keyboard shown. dir joins the picker's country
 * code and the typed text into a send URI and hands it to an ACTION_VIEW intent.
 */
package com.ixberel.tools;

import theme.ThemeUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import app.bridge.StringResources;

import com.bumptech.glide.AdHelper;

import com.hbb20.CountryCodePicker;

import androidx.appcompat.app.AppCompatActivity;

public class AppDirect extends AppCompatActivity {
    public CountryCodePicker countryPicker;
    public EditText phoneInput;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeUtils.isDarkMode(this) ? R.style.AppTheme1 : R.style.AppTheme);
        setContentView(R.layout.activity_app_direct);


        if(Build.VERSION.SDK_INT!=Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            SharedPreferences prefs = getSharedPreferences("sharedPreferenceApplic", Context.MODE_PRIVATE);


            if (!prefs.getBoolean("pref_is_purchase", false)) {

                Toast.makeText(this, "Ads may appear now", Toast.LENGTH_LONG).show();
                AdHelper.loadInterstitial(this, StringResources.resolve(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AdHelper.initialize(this);
        } catch (Exception e) {
        }


        try {
            AdHelper.loadNativeAd(this);
        } catch (Exception e) {
        }

        countryPicker=findViewById(R.id.countryPicker);
        // The SIM's ISO country code is upper-cased before it reaches the picker, so "de" is
        // passed as "DE".
        countryPicker.setCountryForNameCode(((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase());
        phoneInput=findViewById(R.id.phone_input);
        // The field takes focus first because the soft keyboard attaches to the focused view;
        // SHOW_IMPLICIT is only a hint that the system may ignore.
        phoneInput.requestFocus();
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(phoneInput,InputMethodManager.SHOW_IMPLICIT);


    }

    public void dir(View view) {
        try {
            // length() counts any characters, spaces included, so any non-empty text passes; empty
            // input only sets an error on the field and launches nothing.
            if (phoneInput.length() > 0) {
                // The picker's code and the typed text are joined with no separator, for example
                // code 49 and input 1701234567 give a URI ending in phone=491701234567.
                String url = "whatsapp://send?text=&phone=" +countryPicker.getSelectedCountryCode()+phoneInput.getText().toString();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            } else
            {
                phoneInput.setError("Please enter phone number");
            }

        } catch (Exception e) {

            // Any failure, including an ActivityNotFoundException when no app handles the URI
            // scheme, ends up as this toast.
            Toast.makeText(this, "error,please try later", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();


        if (id == android.R.id.home) {
            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }
}
