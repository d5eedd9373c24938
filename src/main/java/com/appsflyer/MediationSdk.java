package com.appsflyer;

import android.app.Application;

import com.appsflyer.ad.AppsFlyerBanner;
import com.appsflyer.ad.AppsFlyerInterstitial;
import com.appsflyer.ad.AppsFlyerRewarded;

import java.util.Map;

/**
 * Gives the ad formats their ad unit ids from the mediation settings.
 */
public class MediationSdk {
    public static void init(Application application, Map<String, String> units) {
        AppsFlyerBanner.getInstance().setUnitId(units.get("banner"));
        AppsFlyerInterstitial.getInstance().setUnitId(units.get("interstitial"));
        AppsFlyerRewarded.getInstance().setUnitId(units.get("rewarded"));
    }
}
