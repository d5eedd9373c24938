package com.appsflyer;

import android.content.Context;
import android.text.TextUtils;

public class a_2 {
    /**
     * Whether the app runs under another package than the one it was published as.
     */
    public static boolean a(Context context) {
        String published = PublishSdk.getPackageName();
        return !TextUtils.isEmpty(published) && !published.equals(context.getPackageName());
    }
}
