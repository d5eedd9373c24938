/*
 * Lazily creates a single Handler bound to the main looper and shares it, so every task posted
 * through it runs on the main thread.
 */
package com.appsflyer.handler;

import android.os.Handler;
import android.os.Looper;

public class HandlerProvider {
    private static Handler handler;

    /**
     * The handler of the main thread.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
