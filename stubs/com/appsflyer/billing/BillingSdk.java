// Stand-in for the store's billing SDK (a billing service, not rebuilt here).
package com.appsflyer.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * No store answers here, so nothing is ever paid: product details come back without
 * prices and the purchase history is empty. Results come on the main thread.
 */
public class BillingSdk {
    public static final int RESULT_OK = 0;
    private static BillingListener listener;
    private static Handler handler;

    public static synchronized void init(Activity activity, BillingListener billingListener) {
        listener = billingListener;
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized boolean isBillingInitSuccess() {
        return listener != null;
    }

    public static void onLoginSuccess(String uid) {
    }

    public static synchronized void queryProductDetails(String[] iapIds, String[] subscriptionIds) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBillingQueryItemDetailsFinished();
                }
            });
        }
    }

    public static String getProductPrice(String productId) {
        return "";
    }

    public static String getProductOriginalPrice(String productId) {
        return "";
    }

    public static synchronized void queryPurchaseHistory() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBillingPurchasesResult(RESULT_OK);
                }
            });
        }
    }
}
