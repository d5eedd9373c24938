// Stand-in for AppLovin MAX (ad service, not served here): see StandInAds.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    final String adUnitId;
    MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                ready = StandInAds.fill;
                if (ready) {
                    listener.onAdLoaded(StandInAds.ad(adUnitId));
                } else {
                    listener.onAdLoadFailed(adUnitId, StandInAds.NO_FILL);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows the ad, which the user closes at once. */
    public void showAd(String placement) {
        // Both callbacks come at once on the caller's thread, unlike MAX, where the ad stays on
        // screen until the user closes it.
        ready = false;
        MaxAd ad = StandInAds.ad(adUnitId);
        listener.onAdDisplayed(ad);
        watched(ad);
        listener.onAdHidden(ad);
    }

    void watched(MaxAd ad) {
    }
}
