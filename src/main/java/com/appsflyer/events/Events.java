package com.appsflyer.events;

import android.app.Application;

import com.appsflyer.LogTools;

import java.util.Map;

/**
 * The SDK's event log: events go to the debug log when the game runs in debug.
 */
public class Events {
    private static final String TAG = "Events";
    private static boolean logDebug;

    public static void setLogDebug(boolean debug) {
        logDebug = debug;
    }

    public static void init(Application application) {
        log("sdk_init", null);
    }

    public static void log(String name, Map<String, Object> params) {
        if (logDebug) {
            LogTools.d(TAG, name + " " + params);
        }
    }
}
