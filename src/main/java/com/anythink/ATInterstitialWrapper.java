package com.anythink;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class ATInterstitialWrapper {

    /**
     * MaxInterstitialAd对象
     */
    private MaxInterstitialAd mInterstitialAd = null;

    private MaxAdListener mListener;  // 回调监听

    public ATInterstitialWrapper(String adUnitId, Activity activity) {
        mInterstitialAd = new MaxInterstitialAd(adUnitId, activity);
        mInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                if (mListener != null) {
                    mListener.onAdLoadFailed(adUnitId, errorCode);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdDisplayed(ad);
                }
                a_2.a("impression", "interstitial", ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdHidden(ad);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdClicked(ad);
                }
                a_2.a("click", "interstitial", ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, int errorCode) {
                if (mListener != null) {
                    mListener.onAdDisplayFailed(ad, errorCode);
                }
            }
        });
    }

    // 设置回调
    public void setListener(MaxAdListener listener) {
        this.mListener = listener;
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
        if (isReady()) {
            mInterstitialAd.showAd(entry);
        }
    }
}
