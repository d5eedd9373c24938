/*
 * Turns each billing result list into JSON with the SDK's Gson and passes it to sendMessage under
 * a fixed message name equal to the method's own name. Each game engine's subclass implements
 * sendMessage. The message name is the only thing that tells the receiver which kind of list it
 * got.
 */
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
public abstract class GameBridge {
    /**
     * Subclasses deliver the name and the JSON data to the engine.
     */
    protected abstract void sendMessage(String messageName, String messageData);

    public void onBillingIapItemDetails(List<BillingItemDetails> itemDetails) {
        sendMessage("onBillingIapItemDetails", GameSdk.getGson().toJson(itemDetails));
    }

    public void onBillingSubscribeItemDetails(List<BillingItemDetails> itemDetails) {
        sendMessage("onBillingSubscribeItemDetails", GameSdk.getGson().toJson(itemDetails));
    }

    public void onBillingIapUnconsumedItemUpdated(List<BillingIapUnconsumedItem> unconsumedItems) {
        sendMessage("onBillingIapUnconsumedItemUpdated", GameSdk.getGson().toJson(unconsumedItems));
    }

    public void onBillingSubscribeUpdated(List<BillingSubscriptionItem> subscribedItems) {
        sendMessage("onBillingSubscribeUpdated", GameSdk.getGson().toJson(subscribedItems));
    }
}
