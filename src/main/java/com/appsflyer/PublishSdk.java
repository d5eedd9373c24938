package com.appsflyer;

import android.app.Application;

/**
 * The package name the game was published as.
 */
public class PublishSdk {
    private static String packageName;

    public static void init(Application application, String publishedPackageName) {
        packageName = publishedPackageName;
    }

    public static String getPackageName() {
        return packageName;
    }
}
