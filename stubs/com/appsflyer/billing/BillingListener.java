// Part of the stand-in for the store's billing SDK (a billing service, not rebuilt here).
package com.appsflyer.billing;

public interface BillingListener {
    void onBillingSubscribePurchased(String jsonStr);

    void onBillingIapPurchased(String token, String tokenType);

    void onBillingQueryItemDetailsFinished();

    void onBillingPurchasesResult(int statusCode);
}
