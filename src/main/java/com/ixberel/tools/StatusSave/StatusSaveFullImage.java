/*
 * Shows status images full screen in a swipeable pager, with save, share and share-to-app for the
 * current page. Both the pager and every button handler read static lists in StatusImagesFragment
 * by viewPager.getCurrentItem(). Those lists must therefore stay unchanged while this screen is
 * open. The 'position' extra picks the first page. 'type' sets activityType, which chooses the
 * business or regular target folder and is passed to share-to-app. A completed pull-back gesture
 * closes the screen.
 */
package com.ixberel.tools.StatusSave;

import helper.ActivityHelper;

import theme.ThemeUtils;

import com.ixberel.tools.R;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.ads2.ImagePagerAdapter;

import app.gallery.StatusImagesFragment;

import files.FileCopier;

import media.MediaSaver;

import ooo.oxo.library.widget.PullBackLayout;

public class StatusSaveFullImage extends AppCompatActivity implements PullBackLayout.Callback {
    /**
     * Set from the 'type' extra and left at 0 if reading fails; 1 selects the business image
     * folder.
     */
    public int activityType = 0;
    public ViewPager viewPager;

    /**
     * Only pull completion acts; the start, progress and cancel callbacks below are empty, so the
     * drag itself has no side effects here.
     */
    @Override
    public final void onPullComplete() {
        ActivityHelper.close(this);
    }

    public final void onPullStart() {
    }

    public final void onPull(float progress) {
    }

    public final void onPullCancel() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ThemeUtils.isDarkMode(this)) {
            setTheme(R.style.AppThemeNoActionBarDark);
        } else {
            setTheme(R.style.AppThemeNoActionBar);
        }
        setContentView(R.layout.activity_full_image);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The launching intent must carry extras, and a missing 'position' key gives 0, the first
        // page.
        int position = getIntent().getExtras().getInt("position");

        // Unlike 'position', reading 'type' is guarded, so a failure only leaves activityType at
        // 0.
        try {
            activityType = getIntent().getExtras().getInt("type");
        } catch (Exception w) {
        }
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        PullBackLayout pullBackLayout = (PullBackLayout) findViewById(R.id.pull_back_layout);

        pullBackLayout.setCallback(this);
        ImagePagerAdapter adapter;
        // Above Android 10 the pager shows media items, below it shows plain files
        if (Build.VERSION.SDK_INT > 29) {
            adapter = new ImagePagerAdapter(1);
            adapter.imageFiles = new ArrayList<>();
            new ArrayList<>();
            // With the pager reading this list above API 29, page indices match businessImageFiles
            // as used in b_save, b_share and b_share_stat.
            adapter.mediaItems = StatusImagesFragment.businessImageFiles;
            adapter.activity = this;
        } else {
            adapter = new ImagePagerAdapter(1);
            adapter.imageFiles = new ArrayList<>();
            adapter.mediaItems = new ArrayList<>();
            // The empty list assigned two lines up is replaced by the shared imageFiles list, so
            // pages match what the button handlers index below API 30.
            adapter.imageFiles = StatusImagesFragment.imageFiles;
            adapter.activity = this;
        }
        viewPager.setAdapter(adapter);
        // Set after setAdapter so the pager has items to select; ViewPager clamps an out-of-range
        // position to a valid page.
        viewPager.setCurrentItem(position);
    }

    /**
     * Saves the current page into a DCIM subfolder: the business image folder when activityType is
     * 1, the regular one otherwise. The folder is created first if missing. An IOException shows
     * an error toast; other exceptions are not caught here.
     */
    public void b_save(View view) {
        try {
            if (Build.VERSION.SDK_INT > 29) {
                if (activityType == 1) {
                    File file2 = new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/" +
                            "Offline business image/");
                    if (!file2.exists()) {
                        file2.mkdirs();
                    }
                    // Both branches above API 29 read businessImageFiles because that is the list
                    // the pager shows on these versions; only the target folder differs.
                    MediaSaver.saveStory(StatusImagesFragment.businessImageFiles.get(viewPager.getCurrentItem()),
                            new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/" +
                                    "Offline business image/"), this, false, true);
                } else {
                    File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/" +
                            "Offline image/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    MediaSaver.saveStory(StatusImagesFragment.businessImageFiles.get(viewPager.getCurrentItem()),
                            new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/" +
                                    "Offline image/"), this, false, true);
                }
            } else {

                if (activityType == 1) {
                    File file2 = new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/" +
                            "Offline business image/");
                    if (!file2.exists()) {
                        file2.mkdirs();
                    }
                    // The target is the folder plus the source's own name; for example, a source
                    // named a.jpg is copied into the business image folder as a.jpg, with the
                    // success message handed to FileCopier.
                    FileCopier.copyFile(StatusImagesFragment.imageFiles.get(viewPager.getCurrentItem()).getAbsoluteFile(),
                            new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/" +
                                    "Offline business image/" + StatusImagesFragment.imageFiles.get(viewPager.getCurrentItem()).getName()), "Image has been saved", this);
                } else {
                    File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/" +
                            "Offline image/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    FileCopier.copyFile(StatusImagesFragment.imageFiles.get(viewPager.getCurrentItem()).getAbsoluteFile(),
                            new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/" +
                                    "Offline image/" + StatusImagesFragment.imageFiles.get(viewPager.getCurrentItem()).getName()), "Image has been saved", this);
                }


            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error Please try later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Above API 29 shares the media item through MediaSaver and turns any exception into a toast;
     * below, FileCopier shares the plain file with no catch.
     */
    public void b_share(View view) {
        if (Build.VERSION.SDK_INT > 29) {
            try {
                MediaSaver.shareStory(StatusImagesFragment.businessImageFiles.get(viewPager.getCurrentItem()), this);
            } catch (Exception w) {
                Toast.makeText(this, "Error Please try later", Toast.LENGTH_LONG).show();
            }
        } else {
            FileCopier.shareFile(StatusImagesFragment.imageFiles.get(viewPager.getCurrentItem()).getAbsoluteFile(), this);
        }
    }
    /**
     * Same list choice as b_share, but also passes activityType to the helper.
     */
    public void b_share_stat(View view) {
        if (Build.VERSION.SDK_INT > 29) {
            try {
                MediaSaver.shareStoryToApp(StatusImagesFragment.businessImageFiles.get(viewPager.getCurrentItem()), this,activityType);
            } catch (Exception w) {
                Toast.makeText(this, "Error Please try later", Toast.LENGTH_LONG).show();
            }
        } else {
            FileCopier.shareFileWithType(StatusImagesFragment.imageFiles.get(viewPager.getCurrentItem()).getAbsoluteFile(), this,activityType);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home button closes the viewer instead of navigating up.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
