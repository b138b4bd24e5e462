/*
 * Full-screen pager for already saved images, backed by the static SavedImagesFragment.files list.
 * The pager and both share handlers index that list with the current page, so it must stay
 * unchanged while this screen is open. 'position' picks the starting page, and 'type' becomes
 * activityType for share-to-app. A completed pull-back gesture closes the screen.
 */
package com.ixberel.tools.StatusSave;

import helper.ActivityHelper;

import theme.ThemeUtils;

import com.ixberel.tools.R;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.gallery.ImagePagerAdapter;
import app.gallery.SavedImagesFragment;

import files.FileCopier;

import ooo.oxo.library.widget.PullBackLayout;

public class StatusSaveFullImageSaved extends AppCompatActivity implements PullBackLayout.Callback {
    public int activityType = 0;
    public ViewPager viewPager;

    @Override
    public final void onPullComplete() {
        // Only pull completion acts; start, progress and cancel do nothing.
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
        setContentView(R.layout.activity_full_image2);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The intent must carry extras; a missing 'position' key yields page 0.
        int position = getIntent().getExtras().getInt("position");

        try {
            activityType = getIntent().getExtras().getInt("type");
        } catch (Exception w) {
        }
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        PullBackLayout pullBackLayout = (PullBackLayout) findViewById(R.id.pull_back_layout);

        pullBackLayout.setCallback(this);
        ImagePagerAdapter adapter;

        // No API-level branch here: the adapter takes the saved files list directly along with
        // this activity.
        adapter = new ImagePagerAdapter(SavedImagesFragment.files, this);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }


    public void b_share(View view) {
        FileCopier.shareFile(SavedImagesFragment.files.get(viewPager.getCurrentItem()).getAbsoluteFile(), this);

    }

    public void b_share_stat(View view) {

        // activityType is still 0 if 'type' could not be read, and FileCopier receives it as is.
        FileCopier.shareFileWithType(SavedImagesFragment.files.get(viewPager.getCurrentItem()).getAbsoluteFile(), this, activityType);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
