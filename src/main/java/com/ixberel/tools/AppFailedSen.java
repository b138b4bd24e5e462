/*
 * Shows a non-cancelable alert reporting a failed send as soon as the activity is created. The
 * sharedPreferenceApplic preferences go to the OK button's ChatDetailsClickListener, and that
 * button is the only way to close the alert.
 */
package com.ixberel.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.ChatDetailsClickListener;

public class AppFailedSen extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_failed_sen);
        SharedPreferences prefs = getSharedPreferences("sharedPreferenceApplic", Context.MODE_PRIVATE);
        new AlertDialog.Builder(this)
                .setTitle("Ops :(")
                .setMessage("Sending Failed please restart your phone and try again.")
                .setCancelable(false)
                .setPositiveButton("Ok",new ChatDetailsClickListener(this,prefs))
                .show();
    }


}
