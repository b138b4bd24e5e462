/*
 * Sets up the application: it installs MultiDex, tracks the started activity, offers an app-open
 * ad whenever the process comes to the foreground, and builds the emoji lookup data at startup.
 * onCreate registers this object for activity callbacks and process lifecycle events, creates an
 * AppOpenAdManager only for users who have not purchased, then fills EmojiStore under its lock and
 * installs the provider into EmojiManager. onActivityStarted records the activity that
 * onMoveToForeground later hands to the manager. The purchase flag in the "sharedPreferenceApplic"
 * preferences is read again at each of these steps rather than cached.
 */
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

import com.vanniktech.emoji.Emoji;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import com.google.android.material.datepicker.ItemHandler;

import emoji.EmojiStore;

import androidx.multidex.MultiDex;

import app.ads2.AppOpenAdManager;
import app.ads2.AppOpenFullScreenCallback;

public class App extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public AppOpenAdManager appOpenAdManager;
    public Activity currentActivity;
    public SharedPreferences sharedPreferences;

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can be loaded afterwards.
        MultiDex.install(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        this.sharedPreferences = getSharedPreferences("sharedPreferenceApplic", 0);
        // The manager is null when the user had purchased at startup, so either condition means no
        // ad.
        if (this.sharedPreferences.getBoolean("pref_is_purchase", false) || this.appOpenAdManager == null) {
            return;
        }
        AppOpenAdManager manager = this.appOpenAdManager;
        Activity activity = this.currentActivity;
        AppOpenListener completeCallback = new AppOpenListener(10);
        // Three outcomes: an ad already on screen only logs, a fresh loaded ad is shown, and
        // otherwise a load starts for a later foreground event.
        if (manager.showing) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
        } else if (manager.appOpenAd != null && new Date().getTime() - manager.loadTime < 14400000L) {
            // A loaded ad is only shown within four hours of loading.
            App application = manager.app;
            if (activity != null) {
                // The splash screen never gets the ad; the chat details screen gets it only while
                // pref_show_ads_open_app is not 0, with 1 as the default.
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
            // showing is set before show, so another foreground event that arrives in the meantime
            // only logs.
            manager.showing = true;
            application.sharedPreferences = application.getSharedPreferences("sharedPreferenceApplic", 0);
            if (!application.sharedPreferences.getBoolean("pref_is_purchase", false)) {
                manager.appOpenAd.show(activity);
            }
        } else {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            // A missing ad, or one loaded four or more hours ago, starts a load with the current
            // activity; nothing is shown on this event.
            manager.loadAd(activity);
        }
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        this.sharedPreferences = getSharedPreferences("sharedPreferenceApplic", 0);
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Without a manager, onMoveToForeground returns at once for the rest of the process.
        if (!this.sharedPreferences.getBoolean("pref_is_purchase", false)) {
            this.appOpenAdManager = new AppOpenAdManager(this);
        }
        GoogleEmojiProvider loader = new GoogleEmojiProvider();
        ItemHandler lockHolder = EmojiStore.lockHolder;
        // The map, category list, provider and regex are replaced while holding EmojiStore's lock,
        // and the finally releases it even when the provider has no emoji.
        try {
            ((ReentrantLock) lockHolder.target).lock();
            EmojiStore.categories = loader.getCategories();
            EmojiStore.provider = loader;
            LinkedHashMap emojiMap = EmojiStore.emojiMap;
            emojiMap.clear();
            ArrayList arrayList = new ArrayList(3000);
            loader.getCategories();
            // Categories 0 to 7 are read; each base emoji and each of its variants is mapped by
            // its unicode string and added to the list for the regex.
            for (int categoryIndex = 0; categoryIndex < 8; categoryIndex++) {
                List list = loader.getCategories()[categoryIndex].getEmojis();
                int size = list.size();
                for (int emojiIndex = 0; emojiIndex < size; emojiIndex++) {
                    Emoji entry = (Emoji) list.get(emojiIndex);
                    String str = entry.getUnicode();
                    List variants = entry.getVariants();
                    emojiMap.put(str, entry);
                    arrayList.add(str);
                    int variantCount = variants.size();
                    for (int variantIndex = 0; variantIndex < variantCount; variantIndex++) {
                        Emoji variant = (Emoji) variants.get(variantIndex);
                        String variantUnicode = variant.getUnicode();
                        emojiMap.put(variantUnicode, variant);
                        arrayList.add(variantUnicode);
                    }
                }
            }
            // With no emoji, the builder would stay empty and deleting its last character at index
            // -1 would throw, so this check reports the real cause first.
            if (arrayList.isEmpty()) {
                throw new IllegalArgumentException("Your EmojiProvider must at least have one category with at least one emoji.");
            }
            // Alternation takes the first alternative that matches, so this order decides which
            // emoji wins when one is a prefix of another.
            // Longest first.
            Comparator<String> comparator = (first, second) -> second.length() - first.length();
            if (arrayList.size() > 1) {
                Collections.sort(arrayList, comparator);
            }
            // Each entry is quoted so it matches literally, and entries are joined by '|': A and B
            // give \QA\E|\QB\E|, and the trailing '|' is then removed.
            StringBuilder sb = new StringBuilder(6000 * 2);
            int count = arrayList.size();
            for (int index = 0; index < count; index++) {
                String literal = (String) arrayList.get(index);
                String quote = Pattern.quote(literal);
                sb.append(quote).append('|');
            }
            sb.deleteCharAt(sb.length() - 1);
            String sb2 = sb.toString();
            // Matching ignores case, using Unicode case folding as well as ASCII.
            Pattern compile = Pattern.compile(sb2, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            EmojiStore.emojiRegex = compile;
        } finally {
            ((ReentrantLock) lockHolder.target).unlock();
        }
        // The library keeps its own copy for its views.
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
        // Exceptions are printed and swallowed, so a failure here never stops the activity from
        // starting.
        try {
            this.sharedPreferences = getSharedPreferences("sharedPreferenceApplic", 0);
            // While an ad is showing, newly started activities are not recorded as the current
            // one.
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
