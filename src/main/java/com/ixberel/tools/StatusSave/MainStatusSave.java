/*
 * Hosts the status browser: onCreate sets the dark or light theme and may start an interstitial
 * load. It then reads the 'activity' extra into activityType and calls initViews. initViews checks
 * storage permissions, installs the toolbar and builds a four-tab pager. Every tab fragment
 * receives activityType under the 'activity' key, so activityType must be set before initViews
 * runs. A granted result for request code 34 runs initViews again; a denied one closes the screen.
 */
package com.ixberel.tools.StatusSave;

import app.prompts.ButtonActionListener;

import theme.ThemeUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.bridge.StringResources;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.gallery.TabPagerAdapter;

import androidx.fragment.app.Fragment;
import com.ixberel.tools.R;

import app.gallery.SavedImagesFragment;
import app.gallery.SavedVideosFragment;
import app.gallery.StatusFragment;
import app.gallery.StatusImagesFragment;

public class MainStatusSave extends AppCompatActivity {

    public ViewPager viewPager;
    /**
     * Stays 0 when the launching intent has no extras. The value 1 changes the toolbar title, and
     * any value is copied into each tab fragment's arguments.
     */
    public int activityType = 0;

    /**
     * Runs from onCreate and again after a granted permission result, and each run attaches a
     * newly built adapter and fragment set to the pager.
     */
    public final void initViews() {
        int currentapiVersion = Build.VERSION.SDK_INT;

        // The dialog is skipped only when both read and write storage are granted. If either is
        // missing below API 33, a dialog asks for them; from API 33 on, nothing is shown and setup
        // goes on.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Log.w("", "jjjjjj");
        } else if (currentapiVersion < Build.VERSION_CODES.TIRAMISU) {
            // setCancelable(false) means back presses and outside taps do not dismiss the dialog,
            // so the positive button's ButtonActionListener is the only exit.
            new AlertDialog.Builder(this)
                    .setTitle("Permissions Required")
                    .setMessage("in order to Save, Download and Share your status, please enable Storage permission")
                    .setCancelable(false)
                    .setIcon(R.drawable.ic_info_black_24dp)
                    .setPositiveButton("let's do this", new ButtonActionListener(5, this)).show();
            Log.w("hewee", "kif");
        }
        Log.w("hewee", "hekk");
        // Installs the layout's toolbar as the action bar so the home-button and title calls below
        // act on it.
        setSupportActionBar((Toolbar) findViewById(R.id.user_profile_toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        // Only activityType 1 replaces the title; any other value keeps the default.
        if (activityType == 1) {
            getSupportActionBar().setTitle("Status for Business");
        }
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        setupViewPager(viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Adds four tabs in a fixed order: status videos, status images, saved videos, saved images.
     * Each fragment gets its own Bundle holding activityType under 'activity', so all tabs run in
     * the same mode.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), 0);
        Fragment fragment = new StatusFragment();
        Bundle args = new Bundle(2);
        args.putInt("activity", activityType);
        fragment.setArguments(args);
        adapter.addFragment(fragment, "VIDEOS");

        fragment = new StatusImagesFragment();
        Bundle argsx = new Bundle(2);
        argsx.putInt("activity", activityType);
        fragment.setArguments(argsx);
        adapter.addFragment(fragment, "IMAGES");

        fragment = new SavedVideosFragment();
        Bundle args2 = new Bundle(2);
        args2.putInt("activity", activityType);
        fragment.setArguments(args2);
        adapter.addFragment(fragment, "SAVED VIDEOS");

        fragment = new SavedImagesFragment();
        Bundle args3 = new Bundle(2);
        args3.putInt("activity", activityType);
        fragment.setArguments(args3);
        adapter.addFragment(fragment, "SAVED IMAGES");

        viewPager.setAdapter(adapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme comes before setContentView so the inflated layout picks up the chosen style.
        if (ThemeUtils.isDarkMode(this)) {
            setTheme(R.style.AdAppThemeDark);
        } else {
            setTheme(R.style.AdAppTheme);
        }
        setContentView(R.layout.activity_main2);
        try {
            // Opens the preference file in private mode (0); a true pref_is_purchase skips the
            // toast and the interstitial load. Any exception is printed and creation continues.
            SharedPreferences prefs = getSharedPreferences("sharedPreferenceApplic", 0);
            Boolean dont = prefs.getBoolean("pref_is_purchase", false);
            if (!dont) {
                Toast.makeText(this, "Ads may appear now", Toast.LENGTH_LONG).show();
                com.bumptech.glide.AdHelper.loadInterstitial(this, StringResources.resolve(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Portrait is forced on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Failures from AdHelper.initialize are swallowed so the screen still opens.
        try {
            com.bumptech.glide.AdHelper.initialize(this);
        } catch (Exception e) {
        }
        try {
            // Missing extras leave activityType at 0. It must be read before initViews, because
            // setupViewPager copies it into the fragments.
            Bundle inten = getIntent().getExtras();
            if (inten != null) {
                activityType = getIntent().getExtras().getInt("activity");
            }
        } catch (Exception ignored) {

        }

        initViews();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home button closes this activity instead of navigating up.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 34 is handled; other codes reach super only. An empty grantResults or
        // a denied first entry finishes the activity, and only grantResults[0] is checked.
        switch (requestCode) {
            case 34: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Running initViews again repeats the permission check and rebuilds the
                    // toolbar and pager with a new adapter.
                    initViews();

                } else {
                    finish();
                    Toast.makeText(this, "Permission needed to work perfectly", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
