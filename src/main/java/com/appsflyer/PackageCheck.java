package com.appsflyer;

import android.content.Context;
import android.text.TextUtils;

public class PackageCheck {
    /**
     * Whether the app runs under another package than the one it was published as.
     */
    public static boolean isRepackaged(Context context) {
        String published = PublishSdk.getPackageName();
        return !TextUtils.isEmpty(published) && !published.equals(context.getPackageName());
    }
}
