/*
 * Runs the SDK's dynamic loader setup as a task. It registers activity lifecycle callbacks, then
 * tries to build a DynamicLoader while holding the DynamicLoaderFactory class lock. It passes the
 * loader, or the last failure, to DynamicLoaderFactory.doCallInitialize along with the listener
 * and the settings bundle. Failed attempts are spaced 200 ms apart. Only when errors are not
 * suppressed does the final failure get reported and switch the factory to fallback mode. The
 * sInitializing flag is cleared last, after initialize has been called.
 */
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;
import android.os.SystemClock;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.settings.MultithreadedBundleWrapper;
import com.facebook.ads.internal.util.common.ANActivityLifecycleCallbacksListener;

public final class a_2 implements Runnable {
    public final MultithreadedBundleWrapper l;
    public final Context j;
    public final AudienceNetworkAds.InitListener m;
    public final boolean k;

    public a_2(Context context, MultithreadedBundleWrapper multithreadedBundleWrapper, AudienceNetworkAds.InitListener initListener, boolean suppressErrors) {
        this.j = context;
        this.k = suppressErrors;
        this.l = multithreadedBundleWrapper;
        this.m = initListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ANActivityLifecycleCallbacksListener.registerActivityCallbacks(this.j);
        DynamicLoader dynamicLoader = null;
        Throwable error = null;
        synchronized (DynamicLoaderFactory.class) {
            // Up to three attempts; the failure of the last one is kept.
            int i = 0;
            while (true) {
                if (i >= 3) {
                    break;
                } else {
                    try {
                        dynamicLoader = DynamicLoaderFactory.doMakeLoader(this.j, false);
                        break;
                    } catch (Throwable throwable) {
                        // i runs 0, 1, 2: failures at 0 and 1 sleep and retry, and a failure at 2
                        // is final, so error stays null whenever any attempt succeeds.
                        if (i == 2) {
                            if (!this.k) {
                                DexLoadErrorReporter.reportDexLoadingIssue(this.j, DynamicLoaderFactory.createErrorMessage(throwable), 0.1d);
                                DynamicLoaderFactory.setFallbackMode(true);
                            }
                            error = throwable;
                        } else {
                            SystemClock.sleep(200L);
                        }
                        i++;
                    }
                }
            }
        }
        DynamicLoaderFactory.doCallInitialize(this.j, dynamicLoader, error, this.k, this.l, this.m);
        DynamicLoaderFactory.sInitializing.set(false);
    }
}
