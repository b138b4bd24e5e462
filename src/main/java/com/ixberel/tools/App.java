package com.ixberel.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.bridge.AppOpenListener;

import com.google.android.gms.ads.appopen.AppOpenAd;

import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import java.io.File;
import java.util.Date;
import java.util.HashSet;

import androidx.multidex.MultiDex;

import app.ads2.AppOpenAdManager;
import app.ads2.AppOpenFullScreenCallback;

/**
 * Installs MultiDex, preloads emoji data, and shows app open ads on ON_START unless the purchase
 * flag is set.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public AppOpenAdManager appOpenAdManager;
    public Activity currentActivity;
    public SharedPreferences sharedPreferences;

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // A purchase disables app open ads entirely.
        this.sharedPreferences = getSharedPreferences("sharedPreferenceApplic", 0);
        // appOpenAdManager exists only if the purchase flag was false in onCreate.
        if (this.sharedPreferences.getBoolean("pref_is_purchase", false) || this.appOpenAdManager == null) {
            return;
        }
        AppOpenAdManager manager = this.appOpenAdManager;
        Activity activity = this.currentActivity;
        AppOpenListener completeCallback = new AppOpenListener(10);
        if (manager.showing) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
        } else if (manager.appOpenAd != null && new Date().getTime() - manager.loadTime < 14400000L) {
            // A loaded ad is only shown within four hours of loading.
            App application = manager.app;
            if (activity != null) {
                // No ad over the splash screen. On the chat details screen an ad shows only when
                // pref_show_ads_open_app is not 0; it defaults to 1.
                if (activity.getClass().getName().equals(AppSplash.class.getName())) {
                    return;
                }
                if (activity.getClass().getName().equals(AppChatDetails.class.getName())) {
                    SharedPreferences preferences = application.getSharedPreferences("sharedPreferenceApplic", 0);
                    preferences.getInt("pref_show_ads_open_app", 1);
                    if (preferences.getInt("pref_show_ads_open_app", 1) == 0) {
                        return;
                    }
                }
            }
            Log.d("AppOpenAdManager", "Will show ad.");
            AppOpenAd ad = manager.appOpenAd;
            AppOpenFullScreenCallback contentCallback = new AppOpenFullScreenCallback(manager, completeCallback, activity);
            ad.setFullScreenContentCallback(contentCallback);
            // Set before showing, so later ON_START events and onActivityStarted skip while the ad
            // is up.
            manager.showing = true;
            application.sharedPreferences = application.getSharedPreferences("sharedPreferenceApplic", 0);
            // The purchase flag is read again right before showing.
            if (!application.sharedPreferences.getBoolean("pref_is_purchase", false)) {
                manager.appOpenAd.show(activity);
            }
        } else {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            // With no ad, or one loaded four or more hours ago, a fresh load starts instead.
            manager.loadAd(activity);
        }
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        this.sharedPreferences = getSharedPreferences("sharedPreferenceApplic", 0);
        // These callbacks keep currentActivity, the activity an ad is shown over.
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Purchased installs never create the ad manager.
        if (!this.sharedPreferences.getBoolean("pref_is_purchase", false)) {
            this.appOpenAdManager = new AppOpenAdManager(this);
        }
        GoogleEmojiProvider loader = new GoogleEmojiProvider();
        // The library fills its emoji map from the provider's categories and builds its regex,
        // under its own lock, before any EmojiTextView inflates.
        EmojiManager.install(loader);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        try {
            this.sharedPreferences = getSharedPreferences("sharedPreferenceApplic", 0);
            // While an ad shows, started activities are not recorded, so currentActivity stays the
            // one the ad was shown over.
            if (this.sharedPreferences.getBoolean("pref_is_purchase", false) || this.appOpenAdManager.showing) {
                return;
            }
            this.currentActivity = activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }
}
