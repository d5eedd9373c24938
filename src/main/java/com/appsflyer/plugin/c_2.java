package com.appsflyer.plugin;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.GameSdk;

import java.util.List;

/**
 * The plugin's bridge to the game: billing results go to the game as a message name
 * and its JSON data.
 */
public abstract class c_2 {
    protected abstract void b(String messageName, String messageData);

    public void onBillingIapItemDetails(List<BillingItemDetails> itemDetails) {
        b("onBillingIapItemDetails", GameSdk.getGson().toJson(itemDetails));
    }

    public void onBillingSubscribeItemDetails(List<BillingItemDetails> itemDetails) {
        b("onBillingSubscribeItemDetails", GameSdk.getGson().toJson(itemDetails));
    }

    public void onBillingIapUnconsumedItemUpdated(List<BillingIapUnconsumedItem> unconsumedItems) {
        b("onBillingIapUnconsumedItemUpdated", GameSdk.getGson().toJson(unconsumedItems));
    }

    public void onBillingSubscribeUpdated(List<BillingSubscriptionItem> subscribedItems) {
        b("onBillingSubscribeUpdated", GameSdk.getGson().toJson(subscribedItems));
    }
}
