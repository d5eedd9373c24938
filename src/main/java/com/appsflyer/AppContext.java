package com.appsflyer;

import android.app.Application;

/**
 * The application that started the SDK.
 */
public class AppContext {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application get() {
        return application;
    }
}
