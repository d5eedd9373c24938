/*
 * Wraps one rewarded-video ad unit behind a singleton. It follows the same setUnitId,
 * setAdListener, then init order as the interstitial. showRewardedVideo records the entry that
 * later callbacks report and shows only when the wrapper is ready. A user reward is forwarded
 * through onAdRewarded. Failed loads or displays reload with exponential backoff on a shared
 * handler. A display timestamp also lets hasRewardedVideo force a fresh load if a shown ad has not
 * closed within 45 seconds.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.ATRewardVideoAdWrapper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.appsflyer.handler.HandlerProvider;

public class AppsFlyerRewarded {

    private static final AppsFlyerRewarded INSTANCE = new AppsFlyerRewarded();

    private static final String TAG = "AppsFlyerRewarded";

    public static String videoEntry = "";
    private String unitId = "";

    private AdListener adListener = null;
    /**
     * Set to the current time on display and cleared to 0 on close; a non-zero value means a
     * display started without a close yet.
     */
    private long lastShowAdTime = 0;

    private ATRewardVideoAdWrapper videoAd;

    private AppsFlyerRewarded() {
    }

    public static AppsFlyerRewarded getInstance() {
        return INSTANCE;
    }

    public AppsFlyerRewarded init(Activity context) {
        if (TextUtils.isEmpty(unitId)) {
            Log.e(TAG, "unit is is empty");
            return this;
        }
        if (TextUtils.equals(unitId, "null")) {
            Log.e(TAG, "unit is is null");
            return this;
        }
        // Obtained through the wrapper's getInstance factory, not a constructor; init replaces the
        // field on each call.
        videoAd = ATRewardVideoAdWrapper.getInstance(unitId, context);
        videoAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {

            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // The reward is forwarded with the entry recorded by showRewardedVideo; the
                // started and completed callbacks are ignored.
                if (adListener != null) {
                    adListener.onAdRewarded(videoEntry);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (adListener != null)
                    adListener.onAdLoaded(videoEntry);
                resetTryReloadAd();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                Log.e(TAG, "onRewardedVideoAdFailed code: " + errorCode);
                if (adListener != null)
                    adListener.onAdLoadFailed(videoEntry);
                tryReloadAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                lastShowAdTime = System.currentTimeMillis();
                if (adListener != null) {
                    adListener.onAdShow(videoEntry);
                }
                resetTryReloadAd();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Cleared on close so the 45 s fallback in hasRewardedVideo does not fire after a
                // normal close.
                lastShowAdTime = 0;
                if (adListener != null) {
                    adListener.onAdClosed(videoEntry);
                }
                resetTryReloadAd();
                if (videoAd != null)
                    videoAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdClicked(videoEntry);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, int errorCode) {
                Log.e(TAG, "onAdDisplayFailed code: " + errorCode);
                tryReloadAd();
            }
        });
        videoAd.loadAd();
        return this;
    }

    public boolean hasRewardedVideo(String entry) {
        if (videoAd == null) {
            return false;
        }
        if (videoAd.isReady()) {
            return true;
        }
        // 极端情况兜底 45s
        if (lastShowAdTime > 0 && System.currentTimeMillis() - lastShowAdTime > 45000) {
            // When a display began more than 45000 ms ago with no close, for example shown at t=0
            // and queried at 50000 ms, the stamp is cleared and a load is forced; clearing the
            // stamp means this happens once per display, and the call still returns false.
            lastShowAdTime = 0;
            videoAd.loadAd();
        }
        return false;
    }

    public void showRewardedVideo(String entry) {
        if (hasRewardedVideo(entry)) {
            // The entry is stored before showAd, so the display and close callbacks report it.
            videoEntry = entry;
            videoAd.showAd(entry);
        }
    }

    public AppsFlyerRewarded setAdListener(AdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public AppsFlyerRewarded setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    /**
     * Consecutive failure count used as the backoff exponent, capped at 9 in tryReloadAd and
     * zeroed on load, display or close.
     */
    private int adFailedCnt = 0;

    private void tryReloadAd() {
        if (adFailedCnt > 9) {
            adFailedCnt = 9;
        }
        // Delay is 2^count seconds, for example count 3 gives 8000 ms; at the cap it is 512000 ms.
        int delayInMills = (int) Math.pow(2, adFailedCnt) * 1000;
        HandlerProvider.getHandler().postDelayed(loadAdRunnable, delayInMills);
        adFailedCnt += 1;
    }

    private void resetTryReloadAd() {
        adFailedCnt = 0;
    }

    /**
     * The runnable reads videoAd when it runs, so a wrapper replaced by a later init is the one
     * reloaded.
     */
    private final Runnable loadAdRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoAd != null) {
                videoAd.loadAd();
            }
        }
    };
}
