// Stand-in for AppLovin MAX (ad service, not served here): see StandInAds.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

/**
 * A banner that shows as a plain grey strip.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        setBackgroundColor(Color.DKGRAY);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (StandInAds.fill) {
                    listener.onAdLoaded(StandInAds.ad(adUnitId));
                } else {
                    listener.onAdLoadFailed(adUnitId, StandInAds.NO_FILL);
                }
            }
        });
    }
}
