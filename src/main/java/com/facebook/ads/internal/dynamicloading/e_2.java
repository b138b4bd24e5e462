/*
 * Reports a dex loading failure to an ad's listener: run calls onError for the stored ad with an
 * AdError of code -1 and a fixed message about the dex asset.
 */
package com.facebook.ads.internal.dynamicloading;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class e_2 implements Runnable {
    public final Ad k;
    public final AdListener j;

    public e_2(AdListener adListener, Ad ad) {
        this.j = adListener;
        this.k = ad;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdError adError = new AdError(-1, "Can't load Audience Network Dex. Please, check that audience_network.dex is inside of assets folder.");
        this.j.onError(this.k, adError);
    }
}
