package com.appsflyer.plugin;

import android.app.Activity;

/**
 * What the game tells the plugin: its activity, and that it has started.
 */
public class AppsFlyerPluginCore {
    private static final AppsFlyerPluginCore INSTANCE = new AppsFlyerPluginCore();
    public boolean gameInitSuccess;
    public Activity activity;

    public static AppsFlyerPluginCore getInstance() {
        return INSTANCE;
    }
}
