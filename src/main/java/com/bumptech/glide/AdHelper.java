package com.bumptech.glide;

import android.app.Activity;

import app.ads2.ActivityAdLoadCallback;
import app.bridge.StringResources;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * The ad calls of the screens that show ads.
 */
public final class AdHelper {

    // Loads an interstitial; ActivityAdLoadCallback shows it over the activity once loaded.
    public static void loadInterstitial(Activity activity, String adUnitId) {
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new ActivityAdLoadCallback(activity));
    }

    // Starts the ads SDK for the screen.
    public static void initialize(Activity activity) {
        MobileAds.initialize(activity);
    }

    // Asks for a native ad for the screen.
    public static void loadNativeAd(Activity activity) {
        new AdLoader.Builder(activity, StringResources.get("")).build().loadAd(new AdRequest.Builder().build());
    }
}
