/*
 * Lists images from the WhatsApp Images folder. onCreate applies the theme, initializes ads, sets
 * AppChatDetails.skipReload, picks the folder and starts MultiTask. The same task is started again
 * when permission request 13 is granted. collectMediaFiles is the static helper that turns a
 * folder into the list of files.
 */
package com.ixberel.tools;

import util.FileDateComparator;

import theme.ThemeUtils;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.AdHelper;
import com.google.android.gms.internal.ads.sF;
import com.google.android.gms.internal.play_billing.AccessHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.ads2.MediaGalleryAdapter;
import app.ads2.MultiTask;
import app.ads2.Token;

public class AppAllPhoto extends AppCompatActivity {
    public static ArrayList imageList;
    public static ArrayList imageItems;
    public MediaGalleryAdapter adapter;
    /**
     * onCreate replaces this relative default with a path built by sF.externalPath, so the default
     * only applies before then.
     */
    public String mediaFolder = "storage/emulated/0/WhatsApp/Media/WhatsApp Images/";
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    /**
     * Returns a new list; when listFiles gives null because the folder is missing or unreadable,
     * the list is empty.
     */
    public static ArrayList collectMediaFiles(AppAllPhoto appAllPhoto, File file) {
        int index = 0;
        appAllPhoto.getClass();
        ArrayList arrayList = new ArrayList();
        // From API 30 on, listing goes to AccessHelper.listFiles, and the 43-file limit below is not
        // applied on this path.
        if (Build.VERSION.SDK_INT > 29) {
            return AccessHelper.listFiles(appAllPhoto, file);
        }
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            ArrayList entries = new ArrayList();
            for (File child : listFiles) {
                // Subdirectories are skipped; each file becomes a Token holding its path and
                // last-modified time, which FileDateComparator uses for sorting.
                if (!child.isDirectory()) {
                    Token token = new Token();
                    token.value = child.getPath();
                    token.time = child.lastModified();
                    entries.add(token);
                }
            }
            Collections.sort(entries, new FileDateComparator(6));
            // count tracks how many files have been added: with 50 files, the 43rd add makes next
            // 43 and the loop stops, while with 10 files it ends when index reaches 10.
            if (entries.size() > 0) {
                // At most 43 files are returned.
                int count = 0;
                while (index < entries.size()) {
                    int next = count + 1;
                    arrayList.add(new File(((Token) entries.get(index)).value));
                    if (next >= 43) {
                        break;
                    }
                    index++;
                    count = next;
                }
            }
        }
        return arrayList;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(ThemeUtils.isDarkMode(this) ? R.style.AppThemeInternalWhiteD : R.style.AppThemeInternalWhiteL);
        setContentView(R.layout.activity_media_gallery);
        try {
            // A failure in ad setup is printed, and the screen still opens.
            AdHelper.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        this.recyclerView = (RecyclerView) findViewById(R.id.rvListMedia);
        AppChatDetails.skipReload = true;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The folder under Android/media is used when it exists, otherwise the older WhatsApp
        // folder; both go through sF.externalPath.
        if (new File(sF.externalPath(new StringBuilder(), "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/")).exists()) {
            this.mediaFolder = sF.externalPath(new StringBuilder(), "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/");
        } else {
            this.mediaFolder = sF.externalPath(new StringBuilder(), "/WhatsApp/Media/WhatsApp Images/");
        }
        new MultiTask(0, this).execute(new String[0]);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored; a denial shows a toast and starts no task.
        if (requestCode != 13) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new MultiTask(0, this).execute(new String[0]);
        } else {
            Toast.makeText(this, "Permission needed to show video", Toast.LENGTH_SHORT).show();
        }
    }
}
