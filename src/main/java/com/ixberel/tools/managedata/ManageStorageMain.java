/*
 * Hosts a tabbed pager of backup screens: a voice-notes tab always, plus an images tab depending
 * on an intent extra. Before building the tabs it applies the theme and layout, locks portrait
 * except on API 26, and, when the stored pref_is_purchase flag is false, shows a toast and calls
 * AdHelper.loadInterstitial.
 */
package com.ixberel.tools.managedata;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.backup.ImageBackupFragment;
import app.backup.VoiceBackupFragment;
import app.gallery.TabPagerAdapter;

import com.bumptech.glide.AdHelper;
import com.google.android.material.tabs.TabLayout;
import com.ixberel.tools.R;

import app.bridge.StringResources;

import theme.ThemeUtils;

public class ManageStorageMain extends AppCompatActivity {

    public ViewPager viewPager;

    /**
     * Stays true only when the intent carries no extras at all.
     */
    public boolean showImagesTab = true;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int version = Build.VERSION.SDK_INT;

        setTheme(ThemeUtils.isDarkMode(this) ? R.style.Theme_2_AppCompat_Dark : R.style.Theme_2_AppCompat);

        setContentView(R.layout.m3_activity_backup_m3);

        if (version != Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        try {
            SharedPreferences sharedPreferences = getSharedPreferences("sharedPreferenceApplic", MODE_PRIVATE);
            // A missing preference reads as false, so the toast and interstitial call happen by
            // default.
            boolean is_purchase = sharedPreferences.getBoolean("pref_is_purchase", false);
            if (!is_purchase) {
                Toast.makeText(this, "Ads may appear now", Toast.LENGTH_LONG).show();
                AdHelper.loadInterstitial(ManageStorageMain.this, StringResources.get(""));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AdHelper.initialize(this);
        } catch (Exception ignored) {

        }


        try {
            // If extras exist but lack this key, getBoolean returns false and the images tab is
            // dropped; with no extras the exception keeps the default true.
            showImagesTab = this.getIntent().getExtras().getBoolean("ifversionabove8");
        } catch (Exception e) {
            e.printStackTrace();
        }



        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Backup Media");




        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Fragments and titles are added in pairs so their indices line up, and voice notes is
        // always the first tab.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 1);
        pagerAdapter.fragments.add(new VoiceBackupFragment());
        pagerAdapter.titles.add("VOICE NOTES");
        if (showImagesTab) {
            pagerAdapter.fragments.add(new ImageBackupFragment());
            pagerAdapter.titles.add("IMAGES");
        }
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = ((TabLayout) findViewById(R.id.tab));
        // Builds one tab per page from the adapter set just above.
        tabLayout.setupWithViewPager(viewPager);

    }







    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                // The Up button closes this screen; every other item falls through to the default
                // handling.
                return true;


        }


        return super.onOptionsItemSelected(item);
    }


}
