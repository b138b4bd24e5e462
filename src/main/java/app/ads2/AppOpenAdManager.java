/*
 * Keeps the state of one app-open ad in public fields that other classes read and write, and
 * starts an asynchronous AppOpenAd.load. The load is given an AppOpenAdLoadCallback built with
 * this manager, so the callback can reach these fields.
 */
package app.ads2;

import android.content.Context;

import app.bridge.StringResources;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ixberel.tools.App;

import java.util.Date;

public final class AppOpenAdManager {

    public final App app;
    public final String adUnitId;
    /**
     * Null until a load produces an ad. AppOpenFullScreenCallback resets it to null after a
     * dismissal or a failed show, which lets loadAd request again.
     */
    public AppOpenAd appOpenAd;
    public boolean loading;
    public boolean showing;
    public long loadTime;

    public AppOpenAdManager(App app) {
        this.app = app;
        this.adUnitId = StringResources.get("");
        appOpenAd = null;
        loading = false;
        showing = false;
        loadTime = 0;
    }

    /** Request an ad. */
    public void loadAd(Context context) {
        // Do not load if one is already loading or a loaded ad is younger than four hours.
        if (!loading && (appOpenAd == null || new Date().getTime() - loadTime >= 14400000L)) {
            // Set before the asynchronous request starts, so repeated calls while it is pending
            // make no second request.
            loading = true;
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = builder.build();
            AppOpenAdLoadCallback loadCallback = new AppOpenAdLoadCallback(this);
            AppOpenAd.load(context, adUnitId, request, loadCallback);
        }
    }
}
