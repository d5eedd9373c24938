// Stand-in for AppLovin MAX (ad service, not served here): what its ad classes share.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;

/**
 * No ad network answers here: a load fills or fails as {@link #fill} says (the start or a
 * test sets it), and callbacks come on the main thread, as MAX gives them.
 */
public final class StandInAds {
    public static final int NO_FILL = 204;
    public static volatile boolean fill = true;
    private static Handler handler;

    private StandInAds() {
    }

    static synchronized void post(Runnable callback) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(callback);
    }

    static MaxAd ad(final String adUnitId) {
        return new MaxAd() {
            @Override
            public String getAdUnitId() {
                return adUnitId;
            }

            @Override
            public double getRevenue() {
                return 0;
            }
        };
    }
}
