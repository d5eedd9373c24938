/*
 * Shows a single banner from a mediation wrapper at the bottom of a host view. Callers set the
 * unit id and listener on the singleton, then call init with an activity and an optional
 * container. init starts loading and sizes the banner to the screen width at a 6.4:1 ratio.
 * showBannerAd attaches the wrapper's view once, and hideBannerAd recycles it and starts a new
 * load. Callbacks forward to the AdListener with an empty entry string. A load failure is
 * recorded, and the next show call then hides and reloads instead of attaching.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.ATBannerViewWrapper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class AppsFlyerBanner {

    private static final AppsFlyerBanner INSTANCE = new AppsFlyerBanner();

    /**
     * Set by init; a null activity makes isAvailable false, so show and the reload in hide do
     * nothing.
     */
    private Activity activity = null;
    private ViewGroup viewGroup = null;

    private static final String TAG = "AppsFlyerBanner";

    /**
     * Pixel size of the banner, computed in init and used for every layout parameter in
     * showBannerAd.
     */
    private int width;
    private int height;

    private AdListener adListener = null;
    private String unitId = "";
    /**
     * Set by onAdLoadFailed and cleared at each load attempt; while true, showBannerAd hides and
     * reloads instead of adding the view.
     */
    private boolean isLoadFailed = false;

    /**
     * Static and shared by all uses; loadAd creates a wrapper only while this is null.
     */
    private static ATBannerViewWrapper bannerAd;

    private AppsFlyerBanner() {
    }

    public static AppsFlyerBanner getInstance() {
        return INSTANCE;
    }

    public void init(Activity context, ViewGroup viewGroup) {
        this.activity = context;
        this.viewGroup = viewGroup;
        // Loading starts before width and height are computed; the sizes are only read later, when
        // the banner is shown.
        loadAd();

        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        // Banner height is width / 6.4, truncated; for example, a 1080 px wide screen gives
        // 168.75, so 168 px.
        height = (int) (width / 6.4f);
    }

    /* 预加载广告流程 */
    private void loadAd() {
        // An empty unit id, or the literal string "null", stops loading with an error log, so
        // setUnitId must be called before init.
        if (TextUtils.isEmpty(unitId)) {
            Log.e(TAG, "unit is is empty");
            return;
        }
        if (TextUtils.equals(unitId, "null")) {
            Log.e(TAG, "unit is is null");
            return;
        }
        // The flag is cleared before the null check, so a retry resets the failure state even when
        // a wrapper already exists.
        isLoadFailed = false;
        if (bannerAd != null) {
            return;
        }
        bannerAd = new ATBannerViewWrapper(unitId, this.activity);
        bannerAd.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (adListener != null)
                    adListener.onAdLoaded("");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                isLoadFailed = true;
                Log.e(TAG, "onBannerFailed " + errorCode);
                if (adListener != null)
                    adListener.onAdLoadFailed("");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdShow("");
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdClosed("");
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdClicked("");
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, int errorCode) {

            }
        });
        bannerAd.loadAd();
    }

    private boolean isAvailable() {
        return activity != null;
    }

    /**
     * 显示广告
     */
    public void showBannerAd(int pos) {
        if (isLoadFailed) {
            hideBannerAd();
            return;
        }
        if (bannerAd != null && isAvailable()) {
            // A view that already has a parent is left alone, so repeated show calls never add it
            // twice.
            if (bannerAd.getView().getParent() != null) {
                return;
            }
            if (this.viewGroup != null) {
                // A FrameLayout gets bottom gravity and a RelativeLayout gets ALIGN_PARENT_BOTTOM;
                // any other container type is ignored and the view goes into the activity's
                // content view, centred at the bottom.
                if (this.viewGroup instanceof FrameLayout) {
                    FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM);
                    this.viewGroup.addView(bannerAd.getView(), fl);
                } else if (this.viewGroup instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
                    rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);    // 居于父类底端
                    this.viewGroup.addView(bannerAd.getView(), rl);
                } else {
                    FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(width, height);
                    fl.bottomMargin = 0;
                    fl.gravity = Gravity.CENTER | Gravity.BOTTOM;
                    activity.addContentView(bannerAd.getView(), fl);
                }
            } else {
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(width, height);
                fl.bottomMargin = 0;
                fl.gravity = Gravity.CENTER | Gravity.BOTTOM;
                activity.addContentView(bannerAd.getView(), fl);
            }
        }
    }

    /**
     * 隐藏广告
     */
    public void hideBannerAd() {
        // The wrapper is recycled first, and a new load starts only if init has supplied an
        // activity.
        if (bannerAd != null)
            bannerAd.recycle();
        if (isAvailable()) {
            loadAd();
        }
    }

    /**
     * Returns this so calls chain, for example setUnitId(id).setAdListener(l) before init.
     */
    public AppsFlyerBanner setAdListener(AdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public AppsFlyerBanner setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }
}
