// Stand-in for the Google Mobile Ads SDK: a native ad load that never fills.
package com.google.android.gms.ads;

import android.content.Context;

public class AdLoader {
    AdLoader() {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public static class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
