/*
 * Bridges Audience Network banner events to the mediation callbacks. A successful load hands this
 * object to the load callback, which returns the per-ad callback that later click and impression
 * events go to. Load errors are converted, logged and reported as a failure. Events that arrive
 * before a successful load are dropped because the per-ad callback is still null.
 */
package app.ads;

import app.adsdk.SdkError;
import app.mediation.AdCallback;
import app.mediation.BannerAd;
import app.mediation.BannerAdCallback;
import app.mediation.BannerAdConfig;
import app.mediation.LoadCallback;
import app.signals.SignalCallback;

import android.util.Log;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;

public final class FacebookAdListener implements BannerAd, AdListener {
    public AdView adView;
    public final LoadCallback callback;
    public BannerAdCallback loadedAd;
    public FrameLayout adContainer;

    public FacebookAdListener(BannerAdConfig mediationAdConfiguration, LoadCallback mediationAdLoadCallback, SignalCallback mediationSignalsCallback) {
        this.callback = mediationAdLoadCallback;
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdLoaded(Ad ad) {
        // The returned callback is kept here, and clicks and impressions are reported only once it
        // is set.
        this.loadedAd = (BannerAdCallback) this.callback.onSuccess(this);
    }

    public void onAdClicked(Ad ad) {
        AdCallback adCallback = this.loadedAd;
        if (adCallback != null) {
            // One click is reported as three events in order: clicked, opened, then left
            // application.
            adCallback.reportAdClicked();
            this.loadedAd.onAdOpened();
            this.loadedAd.onAdLeftApplication();
        }
    }

    public void onLoggingImpression(Ad ad) {
        AdCallback adCallback = this.loadedAd;
        if (adCallback != null) {
            adCallback.reportAdImpression();
        }
    }

    public void onError(Ad ad, AdError adError) {
        SdkError createSdkError = FacebookMediationAdapter.getAdError(adError);
        Log.w(FacebookMediationAdapter.TAG, createSdkError.message);
        this.callback.onFailure(createSdkError);
    }

}
