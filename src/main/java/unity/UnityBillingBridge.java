/*
 * Relays AppsFlyer billing callbacks to a Unity game object as JSON text. Each billing callback
 * formats its item list with one of three helpers and calls sendMessage under its own message
 * name. sendMessage drops the message with an error log until the plugin core reports
 * gameInitSuccess. Otherwise it hands the message to UnityPlayer.UnitySendMessage. In-app item
 * details and subscription item details share formatItemDetails.
 */
package unity;

import android.util.Log;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.GameBridge;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.StringDecoder;

public class UnityBillingBridge extends GameBridge {

    /**
     * The name of the Unity object that receives every message sent by this bridge.
     */
    private final String unityObjectName = StringDecoder.decode(
        new byte[]{}, "");


    @Override
    protected void sendMessage(String messageName, String messageData) {
        if (!AppsFlyerPluginCore.getInstance().gameInitSuccess) {
            Log.e(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // UnitySendMessage calls, on the object named unityObjectName, the method named
        // messageName, passing messageData as its single string argument.
        UnityPlayer.UnitySendMessage(unityObjectName, messageName, messageData);
    }


    @Override
    public void onBillingIapItemDetails(List<BillingItemDetails> itemDetails) {
        // Shares formatItemDetails with onBillingSubscribeItemDetails. The receiver tells the two
        // apart only by message name.
        sendMessage
            (StringDecoder.decode(new byte[]{}, ""),
                formatItemDetails(itemDetails));
    }

    @Override
    public void onBillingIapUnconsumedItemUpdated(
        List<BillingIapUnconsumedItem> unconsumedItems) {
        sendMessage(StringDecoder.decode(new byte[]{}, ""),
            formatUnconsumedItems(unconsumedItems));
    }

    @Override
    public void onBillingSubscribeItemDetails(List<BillingItemDetails>
                                                  itemDetails) {
        sendMessage(StringDecoder.decode(new byte[]{}, ""),
            formatItemDetails(itemDetails));
    }

    @Override
    public void onBillingSubscribeUpdated(List<BillingSubscriptionItem>
                                              subscribedItems) {
        sendMessage(
            StringDecoder.decode(new byte[]{}, ""),
            formatSubscriptions(subscribedItems));
    }


    /**
     * Builds a JSON array whose entries are strings, each holding one item's JSON object, so the
     * receiver must parse twice. For example, two items give ["{...}","{...}"], and an empty list
     * gives [].
     */
    private String formatItemDetails
        (List<BillingItemDetails> detailsList) {
        try {
            JSONArray stringified = new JSONArray();
            for (BillingItemDetails d : detailsList) {
                JSONObject objectEncoded = new JSONObject();
                // With org.json, putting a null value removes the key, so a null field leaves that
                // key out of the item's object rather than storing null.
                objectEncoded.put(
                    StringDecoder.decode(new byte[]{}, ""),
                    d.id);
                objectEncoded.put(
                    StringDecoder.decode(new byte[]{}, ""),
                    d.type);
                objectEncoded.put(
                    StringDecoder.decode(new byte[]{}, ""),
                    d.price);
                objectEncoded.put(
                    StringDecoder.decode(new byte[]{}, ""),
                    d.originalPrice);

                // put(String) stores the object's text rather than the object, which is why each
                // array entry is a string.
                stringified.put(objectEncoded.toString());
            }

            return stringified.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Uses the same string-per-entry layout as formatItemDetails, with each entry holding only id
     * and orderId.
     */
    private String formatUnconsumedItems
        (List<BillingIapUnconsumedItem> unconsumedItems) {
        try {
            JSONArray stringified = new JSONArray();

            for (BillingIapUnconsumedItem item : unconsumedItems) {
                JSONObject objectEncoded = new JSONObject();
                objectEncoded.put(
                    StringDecoder.decode(new byte[]{}, ""),
                    item.id);
                objectEncoded.put(
                    StringDecoder.decode(new byte[]{}, ""),
                    item.orderId);

                // Each unconsumed item becomes one string entry, so the array's length equals the
                // list size.
                stringified.put(objectEncoded.toString());
            }

            return stringified.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Uses the same string-per-entry layout, with each entry holding id and expireTime. Like the
     * other helpers, it returns "" on any exception.
     */
    private String formatSubscriptions
        (List<BillingSubscriptionItem> subscribedItems) {
        try {
            JSONArray stringified = new JSONArray();

            for (BillingSubscriptionItem item : subscribedItems) {
                JSONObject objectEncoded = new JSONObject();
                objectEncoded.put(
                    StringDecoder.decode(new byte[]{}, ""),
                    item.id);
                objectEncoded.put(
                    StringDecoder.decode(new byte[]{}, ""),
                    item.expireTime);

                stringified.put(objectEncoded.toString());
            }

            return stringified.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


}
