/*
 * Lists videos from the WhatsApp Video folder. onCreate applies the theme, initializes ads, sets
 * AppChatDetails.skipReload, chooses the folder and starts MediaTask(1, this). The task is started
 * again when permission request 14 is granted; a denial only shows a toast.
 */
package com.ixberel.tools;

import theme.ThemeUtils;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.AdHelper;
import com.google.android.gms.internal.ads.sF;

import app.ui.MediaTask;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class AppAllVideo extends AppCompatActivity {
    /**
     * onCreate replaces this relative default with a path from sF.externalPath before the task
     * starts.
     */
    public String mediaFolder = "storage/emulated/0/WhatsApp/Media/WhatsApp Video/";
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(ThemeUtils.isDarkMode(this) ? R.style.AppThemeInternalWhiteD : R.style.AppThemeInternalWhiteL);
        setContentView(R.layout.activity_media_gallery_video);
        try {
            // A failure in ad setup is printed, and the screen still opens.
            AdHelper.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        AppChatDetails.skipReload = true;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The folder under Android/media is used when it exists, otherwise the older WhatsApp
        // folder; both go through sF.externalPath.
        if (new File(sF.externalPath(new StringBuilder(), "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video/")).exists()) {
            this.mediaFolder = sF.externalPath(new StringBuilder(), "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video/");
        } else {
            this.mediaFolder = sF.externalPath(new StringBuilder(), "/WhatsApp/Media/WhatsApp Video/");
        }
        new MediaTask(1, this).execute(new String[0]);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow closes the activity, and the call still goes on to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 14 keeps this screen's request apart from code 13 used by the photo screen.
        if (requestCode != 14) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new MediaTask(1, this).execute(new String[0]);
        } else {
            Toast.makeText(this, "Permission needed to show video", Toast.LENGTH_SHORT).show();
        }
    }
}
