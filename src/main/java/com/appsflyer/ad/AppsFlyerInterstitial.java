/*
 * Wraps one interstitial ad unit behind a singleton. setUnitId and setAdListener must come before
 * init, which creates the wrapper, wires its callbacks and starts loading. showInterstitialAd
 * records the entry string, which every later listener callback reports, and shows only when the
 * wrapper is ready. Failed loads or displays schedule reloads on a shared handler with exponential
 * backoff. Any successful load, display or close resets the backoff, and closing also reloads at
 * once and stamps the last show time.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.ATInterstitialWrapper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.appsflyer.handler.HandlerProvider;

import java.util.Date;

public class AppsFlyerInterstitial {

    private static final AppsFlyerInterstitial INSTANCE = new AppsFlyerInterstitial();

    private static final String TAG = "AppsFlyerInterstitial";

    /**
     * Public and static; holds the entry of the last shown ad, and stays "" until the first show,
     * so earlier callbacks report an empty entry.
     */
    public static String interstitialEntry = "";

    /**
     * Epoch milliseconds of the last display or close; stays 0 until the first display.
     */
    private long lastShowInterstitialTime = 0;

    private AdListener adListener = null;
    private String unitId = "";

    private ATInterstitialWrapper interstitialAd;

    private AppsFlyerInterstitial() {
    }

    public static AppsFlyerInterstitial getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化插屏广告
     *
     * @param context 广告上下文
     */
    public AppsFlyerInterstitial init(Activity context) {
        // With an empty or "null" unit id no wrapper is created, so hasInterstitialAd keeps
        // returning false.
        if (TextUtils.isEmpty(unitId)) {
            Log.e(TAG, "unit is is empty");
            return this;
        }
        if (TextUtils.equals(unitId, "null")) {
            Log.e(TAG, "unit is is null");
            return this;
        }
        // Each init call creates a new wrapper and replaces the field, so the reload runnable then
        // targets the new one.
        interstitialAd = new ATInterstitialWrapper(unitId, context);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (adListener != null)
                    adListener.onAdLoaded(interstitialEntry);
                resetTryReloadAd();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                Log.e(TAG, "onInterstitialAdLoadFail errorCode: " + errorCode);
                if (adListener != null)
                    adListener.onAdLoadFailed(interstitialEntry);
                tryReloadAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdShow(interstitialEntry);
                }
                updateShowAdTime();
                resetTryReloadAd();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // The backoff is reset before the immediate reload, so a failure after a close
                // starts again at 1 s.
                resetTryReloadAd();
                if (interstitialAd != null)
                    interstitialAd.loadAd();
                if (adListener != null) {
                    adListener.onAdClosed(interstitialEntry);
                }
                updateShowAdTime();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdClicked(interstitialEntry);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, int errorCode) {
                Log.e(TAG, "onAdDisplayFailed errorCode: " + errorCode);
                tryReloadAd();
            }
        });
        interstitialAd.loadAd();
        return this;
    }

    /**
     * 检查插屏广告是否可以展示
     */
    public boolean hasInterstitialAd(String entry) {
        // The entry argument plays no part in the check; only the wrapper's readiness counts.
        if (interstitialAd == null) {
            return false;
        }
        if (interstitialAd.isReady()) {
            return true;
        }
        return false;
    }

    /**
     * 展示插屏广告
     *
     * @param entry 广告入口
     */
    public void showInterstitialAd(String entry) {
        if (hasInterstitialAd(entry)) {
            interstitialEntry = entry;
            interstitialAd.showAd(entry);
        }
    }

    /**
     * 获取插屏广告被激活的时间
     */
    public long getLastShowInterstitialTime() {
        return lastShowInterstitialTime;
    }

    /**
     * 更新插屏广告被激活的时间
     */
    public void updateShowAdTime() {
        lastShowInterstitialTime = new Date().getTime();
    }

    public AppsFlyerInterstitial setAdListener(AdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public AppsFlyerInterstitial setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    /**
     * Count of consecutive failures, used as the backoff exponent; it is zeroed by
     * resetTryReloadAd.
     */
    private int adFailedCnt = 0;
    private void tryReloadAd() {
        // The exponent is capped at 9, so the longest delay is 2^9 * 1000 = 512000 ms; the first
        // failure waits 1000 ms, the second 2000 ms and the third 4000 ms.
        if (adFailedCnt > 9) {
            adFailedCnt = 9;
        }
        int delayInMills = (int) Math.pow(2, adFailedCnt) * 1000;
        // The same runnable is posted each time, and earlier pending posts are not removed here.
        HandlerProvider.getHandler().postDelayed(loadAdRunnable, delayInMills);
        adFailedCnt += 1;
    }

    private void resetTryReloadAd() {
        adFailedCnt = 0;
    }

    /**
     * The field is read when the runnable runs, so it reloads whichever wrapper is current then,
     * or does nothing if there is none.
     */
    private final Runnable loadAdRunnable = new Runnable() {
        @Override
        public void run() {
            if (interstitialAd != null) {
                interstitialAd.loadAd();
            }
        }
    };
}
