/*
 * On creation, hides the action bar and shows a dialog saying notification access is disabled,
 * whose button is handled by a DialogActionListener built with this activity and 9.
 */
package com.ixberel.tools;

import theme.ThemeUtils;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.DialogActionListener;

public class AppBroadCastRecBoot extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(ThemeUtils.isDarkMode(this) ? R.style.AppThemeInternalWhiteD : R.style.AppThemeInternalWhiteL);
        setContentView(R.layout.activity_app_broadcast_rec_boot);
        getSupportActionBar().hide();
        // The dialog cannot be cancelled, so its positive button is the only way to close it.
        new AlertDialog.Builder(this).setTitle("Notification permission").setIcon(R.drawable.ic_warning_black_24dp).setIcon(R.mipmap.ic_launcher).setMessage("Notification access permission is disabled please enable it from settings").setCancelable(false).setPositiveButton("Go to settings", new DialogActionListener(this, 9)).show();
    }
}
