/*
 * Wraps one MAX rewarded ad unit, obtained through MaxRewardedAd.getInstance. Its callbacks are
 * routed through a ReportingAdListener.Rewarded, which forwards them to the game's listener and
 * logs impressions and clicks under the "rewarded" format. Loading and showing are skipped when
 * there is no ad, and showing is also skipped when the ad is not ready.
 */
package com.anythink;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

public class ATRewardVideoAdWrapper {

    /**
     * MaxRewardedAd对象
     */
    private MaxRewardedAd mRewardedAd = null;

    private final ReportingAdListener.Rewarded mListener = new ReportingAdListener.Rewarded();

    /**
     * Every call builds a new wrapper, and each wrapper sets its own listener on the ad it gets.
     */
    public static ATRewardVideoAdWrapper getInstance(String adUnitId, Activity activity) {
        return new ATRewardVideoAdWrapper(adUnitId, activity);
    }

    private ATRewardVideoAdWrapper(String adUnitId, Activity activity) {
        mRewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        mRewardedAd.setListener(mListener);
    }

    // 设置回调
    public void setListener(MaxRewardedAdListener listener) {
        mListener.target = listener;
    }

    /**
     * 触发广告请求
     */
    public void loadAd() {
        if (mRewardedAd != null) {
            mRewardedAd.loadAd();
        }
    }

    public boolean isReady() {
        return mRewardedAd != null && mRewardedAd.isReady();
    }

    public void showAd(String entry) {
        if (isReady()) {
            mRewardedAd.showAd(entry);
        }
    }
}
