package com.appsflyer;

import android.content.Context;

public class d_2 {
    /**
     * The application context of the SDK.
     */
    public static Context a() {
        return AppContext.get();
    }
}
