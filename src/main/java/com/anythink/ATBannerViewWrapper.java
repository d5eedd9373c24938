/*
 * Wraps an AppLovin MaxAdView behind a small banner API. The constructor creates the view and
 * installs an internal listener that forwards each callback to whichever listener setListener last
 * stored. Impressions and clicks are also reported through AdEventReporter with the "banner"
 * format, whether or not an outside listener is set. A caller creates the wrapper, optionally sets
 * a listener, places the view with addView, calls loadAd, and calls recycle to detach the view.
 */
package com.anythink;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

public class ATBannerViewWrapper {

    /**
     * MaxAdView对象
     */
    private MaxAdView mBannerView = null;

    private MaxAdViewAdListener mListener;  // 回调监听

    /**
     * The internal listener reads mListener at each callback, so setListener works before or after
     * loadAd; callbacks that arrive while it is null are dropped.
     */
    public ATBannerViewWrapper(String adUnitId, Activity activity) {
        mBannerView = new MaxAdView(adUnitId, activity);
        mBannerView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                if(mListener != null){
                    mListener.onAdExpanded(ad);
                }
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                if(mListener != null){
                    mListener.onAdCollapsed(ad);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if(mListener != null){
                    mListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                if(mListener != null){
                    mListener.onAdLoadFailed(adUnitId, errorCode);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if(mListener != null){
                    mListener.onAdDisplayed(ad);
                }
                // The report runs after the caller's listener, so an exception thrown by that
                // listener would skip the report.
                AdEventReporter.report("impression", "banner",ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if(mListener != null){
                    mListener.onAdHidden(ad);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if(mListener != null){
                    mListener.onAdClicked(ad);
                }
                AdEventReporter.report("click", "banner",ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, int errorCode) {
                if(mListener != null){
                    mListener.onAdDisplayFailed(ad, errorCode);
                }
            }
        });
    }

    // 设置回调
    public void setListener(MaxAdViewAdListener listener) {
        this.mListener = listener;
    }

    /**
     * Width and height go straight into FrameLayout.LayoutParams, so they are pixel sizes or the
     * MATCH_PARENT or WRAP_CONTENT constants. Android throws if the view already has a parent, so
     * call recycle first when moving the banner to another container.
     */
    public void addView(FrameLayout banner_container,int banner_width,int banner_height) {
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(
                banner_width,
                banner_height);
        banner_container.addView(mBannerView, localLayoutParams);
    }

    /**
     * 触发广告请求
     */
    public void loadAd() {
    	if ( mBannerView != null ){
    		mBannerView.loadAd();
    	}
    }

    public ViewParent getParent()
    {
    	return mBannerView.getParent();
    }

    public View getView() {
    	return mBannerView;
    }

    public void clean() {
    }

    /**
     * Removes the banner from its current parent and leaves the MaxAdView itself intact, so the
     * same wrapper can be added to a container again. Any exception during removal, such as a
     * parent that is not a ViewGroup, is swallowed.
     */
    public void recycle(){
    	if ( mBannerView != null )
    	{
    		try
        	{
    			if ( mBannerView.getParent() != null )
    	    	{
    				((ViewGroup)mBannerView.getParent()).removeView( mBannerView );
    	    	}
        	}
    		catch( Exception ignored)
    		{
    		}
    	}
    }
}
