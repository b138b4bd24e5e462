/*
 * Adapts an AdView to the AdViewParentApi interface so that configuration changes reach the held
 * view through AdView.access$001.
 */
package com.facebook.ads;

import android.content.res.Configuration;

import com.facebook.ads.internal.api.AdViewParentApi;

public final class a_2 implements AdViewParentApi {
    public final AdView j;

    public a_2(AdView adView) {
        this.j = adView;
    }

    @Override // com.facebook.ads.internal.api.AdViewParentApi
    public final void onConfigurationChanged(Configuration newConfiguration) {
        // Forwards the configuration change to the ad view.
        AdView.access$001(this.j, newConfiguration);
    }
}
