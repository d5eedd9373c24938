/*
 * Forwards each MAX ad callback to the target listener when one is set. It also reports
 * impressions, on display, and clicks through AdEventReporter, tagged with the format given at
 * construction. The wrappers install it on the ad once and change only its target, so reporting
 * goes on even when the game sets no listener or replaces it. Rewarded adds the three
 * rewarded-video callbacks, which are forwarded but not reported.
 */
package com.anythink;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * Hands an ad's callbacks on to the listener set on its wrapper, and reports its
 * impressions and clicks under its format.
 */
class ReportingAdListener<L extends MaxAdListener> implements MaxAdListener {
    private final String format;
    /**
     * Package-private so the wrappers can set it directly. When it is null, callbacks are dropped
     * but reports are still made.
     */
    L target;  // 回调监听

    ReportingAdListener(String format) {
        this.format = format;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (target != null) {
            target.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {
        if (target != null) {
            target.onAdLoadFailed(adUnitId, errorCode);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (target != null) {
            target.onAdDisplayed(ad);
        }
        // Reported after forwarding, so the report is made even when no target is set.
        AdEventReporter.report("impression", format, ad);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (target != null) {
            target.onAdHidden(ad);
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (target != null) {
            target.onAdClicked(ad);
        }
        AdEventReporter.report("click", format, ad);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {
        if (target != null) {
            target.onAdDisplayFailed(ad, errorCode);
        }
    }

    /**
     * Narrows target to MaxRewardedAdListener so the extra callbacks can be forwarded, and fixes
     * the format to "rewarded".
     */
    static class Rewarded extends ReportingAdListener<MaxRewardedAdListener> implements MaxRewardedAdListener {
        Rewarded() {
            super("rewarded");
        }

        @Override
        public void onRewardedVideoStarted(MaxAd ad) {
            if (target != null) {
                target.onRewardedVideoStarted(ad);
            }
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {
            if (target != null) {
                target.onRewardedVideoCompleted(ad);
            }
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            if (target != null) {
                target.onUserRewarded(ad, reward);
            }
        }
    }
}
