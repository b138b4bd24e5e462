/*
 * Delivers a failed initialization to an InitListener: run turns the stored Throwable into a
 * result with DynamicLoaderFactory.createErrorInitResult and passes it to onInitialized.
 */
package com.facebook.ads.internal.dynamicloading;

import com.facebook.ads.AudienceNetworkAds;

public final class b_2 implements Runnable {
    public final Throwable k;
    public final AudienceNetworkAds.InitListener j;

    public b_2(AudienceNetworkAds.InitListener initListener, Throwable error) {
        this.j = initListener;
        this.k = error;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.j.onInitialized(DynamicLoaderFactory.createErrorInitResult(this.k));
    }
}
