package com.appsflyer;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

/**
 * Starts attribution with the game's Adjust app token.
 */
public class AdjustSdk {
    public static void init(Application application, String appToken) {
        Adjust.onCreate(new AdjustConfig(application, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION));
    }
}
