/*
 * Wraps one MAX interstitial ad unit. It creates the ad on the given activity and routes its
 * callbacks through a ReportingAdListener, which logs impressions and clicks under the
 * "interstitial" format. The ad is shown only when it is ready, and callbacks reach whatever
 * listener is set at the time they arrive.
 */
package com.anythink;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class ATInterstitialWrapper {

    /**
     * MaxInterstitialAd对象
     */
    private MaxInterstitialAd mInterstitialAd = null;

    private final ReportingAdListener<MaxAdListener> mListener = new ReportingAdListener<>("interstitial");

    public ATInterstitialWrapper(String adUnitId, Activity activity) {
        mInterstitialAd = new MaxInterstitialAd(adUnitId, activity);
        mInterstitialAd.setListener(mListener);
    }

    // 设置回调
    public void setListener(MaxAdListener listener) {
        mListener.target = listener;
    }

    /**
     * 触发广告请求
     */
    public void loadAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd();
        }
    }

    public boolean isReady() {
        return mInterstitialAd != null && mInterstitialAd.isReady();
    }

    public void showAd(String entry) {
        // Asking to show an ad that is not ready does nothing, and the caller gets no callback.
        if (isReady()) {
            mInterstitialAd.showAd(entry);
        }
    }
}
