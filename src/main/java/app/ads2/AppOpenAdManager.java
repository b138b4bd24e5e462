package app.ads2;

import android.content.Context;

import app.bridge.StringResources;

import com.google.android.gms.internal.ads.G6;
import com.ixberel.tools.App;

import java.util.Date;

public final class AppOpenAdManager {

    public final App app;
    public final String adUnitId;
    public G6 appOpenAd;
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
            loading = true;
            t2.f_2 builder = new t2.f_2(6);
            t2.g_2 request = new t2.g_2(builder);
            AppOpenAdLoadCallback loadCallback = new AppOpenAdLoadCallback(this);
            G6.a(context, adUnitId, request, loadCallback);
        }
    }
}
