package com.anythink;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

public class ATRewardVideoAdWrapper {

    /**
     * MaxRewardedAd对象
     */
    private MaxRewardedAd mRewardedAd = null;

    private MaxRewardedAdListener mListener;  // 回调监听

    public static ATRewardVideoAdWrapper getInstance(String adUnitId, Activity activity) {
        return new ATRewardVideoAdWrapper(adUnitId, activity);
    }

    private ATRewardVideoAdWrapper(String adUnitId, Activity activity) {
        mRewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        mRewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                if (mListener != null) {
                    mListener.onRewardedVideoStarted(ad);
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                if (mListener != null) {
                    mListener.onRewardedVideoCompleted(ad);
                }
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (mListener != null) {
                    mListener.onUserRewarded(ad, reward);
                }
            }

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
                a_2.a("impression", "rewarded", ad);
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
                a_2.a("click", "rewarded", ad);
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
    public void setListener(MaxRewardedAdListener listener) {
        this.mListener = listener;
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
