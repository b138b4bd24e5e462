/*
 * Shows a swipeable full-screen pager over image files passed in the launching intent, opening at
 * a given index. Pulling the layout back closes the screen, and share sends whichever file the
 * pager is currently showing.
 */
package com.ixberel.tools.managedata;

import helper.ActivityHelper;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.gallery.ImagePagerAdapter;

import com.ixberel.tools.R;

import files.FileCopier;

import java.io.File;
import java.util.ArrayList;

import ooo.oxo.library.widget.PullBackLayout;

import theme.ThemeUtils;

public class AppManageFullImage extends AppCompatActivity implements PullBackLayout.Callback {
    /**
     * Starts empty, so the adapter still gets a list when the intent has no array_image extra.
     */
    public ArrayList<File> imageList = new ArrayList<File>();
    public ViewPager viewPager;
    /**
     * Stays 0 when the intent has no extras, because the exception from the missing bundle is
     * swallowed.
     */
    public int position;

    @Override
    public final void onPullComplete() {
        // Only a completed pull acts; start, progress and cancel do nothing.
        ActivityHelper.close(this);
    }

    @Override
    public final void onPullStart() {
    }

    @Override
    public final void onPull(float progress) {
    }

    @Override
    public final void onPullCancel() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(ThemeUtils.isDarkMode(this) ? R.style.Theme_1_AppCompat_Dark : R.style.Theme_1_AppCompat);

        setContentView(R.layout.backup_m3);

        getSupportActionBar().hide();


        ((PullBackLayout) findViewById(R.id.pull)).setCallback(this);



        if (getIntent().getSerializableExtra("array_image") != null) {
            imageList = (ArrayList<File>) getIntent().getSerializableExtra("array_image");
        }
        try {
            position = getIntent().getExtras().getInt("position");
        } catch (Exception ignored) {
        }




        viewPager = (ViewPager) findViewById(R.id.view_pager);
        ImagePagerAdapter fragmentPagerAdapter = new ImagePagerAdapter(imageList, this);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setCurrentItem(position);



    }


    public void share(View view) {
        try {
            // Indexes imageList by the pager's current page, so this relies on the adapter holding
            // this same list in the same order; an out-of-range index is caught below.
            final File file = new File(imageList.get(viewPager.getCurrentItem()).getAbsoluteFile().toString());
            FileCopier.shareFile(file, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
