/*
 * Bridges the billing SDK and the plugin layer. initBilling registers this singleton as the SDK's
 * billing listener and as a listener for MESSAGE, SOCKET_EVENT and LOGIN events, which onEvent
 * routes. When the socket reaches state hM, queryBillingData loads the product list from
 * ConfigStore and asks the SDK for product details and purchase history. The details callback then
 * forwards prices to the plugin through GameBridgeFactory. Purchase callbacks send verification
 * messages through MessageSender, while a login event rebuilds the subscription and
 * unconsumed-item lists from ReferralState's purchase state. Expiry checks read
 * SubscriptionTimer's server time, which stays 0 until SubscriptionTimer.init or a time message
 * sets it.
 */
package app.billing.manager;

import android.app.Activity;
import android.text.TextUtils;

import app.billing.model.BillingConfig;
import app.billing.model.PurchaseInfo;
import app.config.AccountManager;
import config.ConfigStore;
import config.ReferralState;
import app.device.DeviceUtils;
import app.event.EventListener;
import app.event.EventManager;
import app.event.EventType;
import app.message.IapVerifyMessage;
import app.message.RegLoginMessage;
import app.message.VerifyTokenMessage;
import app.protocol.EventMessage;
import strings.StringDecoder;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.GameSdk;
import com.appsflyer.LogTools;
import com.appsflyer.billing.BillingListener;
import com.appsflyer.billing.BillingSdk;
import com.google.gson.reflect.TypeToken;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计费管理器 - 作为 SDK 与插件之间的桥梁
 * 实现计费回调接口，处理 SDK 计费事件并通知插件层
 */
public class BillingManager implements BillingListener, EventListener {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static BillingManager instance;
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Cache of subscriptions seen as unexpired. It is only added to in updateSubscription, which
     * removes an equal entry first, and PurchaseItem equality compares ids only, so each id
     * appears at most once. removeExpiredSubscriptions prunes it.
     */
    private final List<PurchaseInfo.PurchaseItem> purchaseItems = new LinkedList<>();
    /**
     * Product list from the last queryBillingData call. It is null until then, and
     * onBillingQueryItemDetailsFinished reports nothing while it is null.
     */
    public BillingConfig.ProductList productList;

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * 通知服务器消费一次性 IAP 购买
     * 已发送成功的订单不再重复发送
     */
    public void consumeBillingIapPurchase(String orderId) {
        // Order ids already sent are kept in a stored set that is read back here, so a repeated
        // call for the same order sends nothing.
        HashSet<String> consumedIds = loadConsumedIds();
        if (consumedIds.contains(orderId)) {
            return;
        }

        // The order id travels in the loginName field of a RegLoginMessage.
        RegLoginMessage message = new RegLoginMessage();
        message.data.loginName = orderId;
        // The id is recorded only when send reports success, so a failed send is tried again on
        // the next call for that order.
        if (com.appsflyer.socket.MessageSender.getInstance().send(message)) {
            consumedIds.add(orderId);
            saveConsumedIds(consumedIds);
        }
    }


    /**
     * Reads the stored JSON set of consumed order ids. Any exception while reading or parsing, or
     * a null parse result, yields a fresh empty set instead of propagating.
     */
    private HashSet<String> loadConsumedIds() {
        try {
            String raw = DeviceUtils.readFile(com.appsflyer.AppContext.get(),
                    StringDecoder.decode(new byte[]{}, ""), true);
            Set<String> ids = GameSdk.getGson().fromJson(raw, new TypeToken<Set<String>>() {
            }.getType());
            return ids == null ? new HashSet<>() : (HashSet<String>) ids;
        } catch (Exception e) {
            return new HashSet<>();
        }
    }

    /**
     * Writes the whole set as JSON. It returns false instead of throwing when serializing or
     * writing fails, and both callers ignore the result.
     */
    private boolean saveConsumedIds(HashSet<String> ids) {
        try {
            String json = GameSdk.getGson().toJson(ids);
            DeviceUtils.writeFile(com.appsflyer.AppContext.get(),
                    StringDecoder.decode(new byte[]{}, ""), json, true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void init() {
    }

    /**
     * 初始化计费 SDK
     */
    public void initBilling(Activity activity) {
        // Passing this makes the SDK deliver the Billing* callbacks below to this object. The
        // three registrations route message, socket and login events to onEvent.
        BillingSdk.init(activity, this);
        EventManager.getInstance().register(this, EventType.MESSAGE);
        EventManager.getInstance().register(this, EventType.SOCKET_EVENT);
        EventManager.getInstance().register(this, EventType.LOGIN);
    }

    private void updateSubscription(PurchaseInfo.PurchaseItem item) {
        // The long cast before multiplying avoids int overflow. For example, expireSeconds
        // 1700000000 becomes 1700000000000 ms, and if server time is 1700000001000 the item counts
        // as expired and is only logged.
        if ((long) item.expireSeconds * 1000 < SubscriptionTimer.getInstance().getServerTime()) {
            LogTools.d(TAG, StringDecoder.decode(new byte[]{}, "") + item.id);
        } else {
            // Removing first makes the add replace an entry with the same id instead of
            // duplicating it; the item also moves to the end of the list.
            purchaseItems.remove(item);
            purchaseItems.add(item);
            LogTools.d(TAG, StringDecoder.decode(new byte[]{}, "") + item.id);
        }
    }

    /**
     * 处理订阅购买成功
     *
     * @param jsonStr 包含购买详情的 JSON 字符串
     */
    @Override
    public void onBillingSubscribePurchased(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // getString throws when the key is absent, which skips the rest of the method through
            // the catch below.
            String productId = json.getString(StringDecoder.decode(
                    new byte[]{73, 22, 13, 81, 65, 91, 77, 45, 6}, ""));
            List<PurchaseInfo.PurchaseItem> items = ReferralState.getInstance().purchaseState.items;
            // The purchase is reported for verification when the server lists no purchases, lists
            // none with this product id, or lists one that has expired. Only a still-active known
            // subscription is just cached locally.
            if (items == null || items.size() == 0) {
                reportPurchase(json);
            } else {
                PurchaseInfo.PurchaseItem item = findSubscription(productId);
                if (item == null) {
                    reportPurchase(json);
                } else {
                    // This is the same expiry test as in updateSubscription, so an item reaching
                    // updateSubscription from this branch is always cached rather than only
                    // logged.
                    if ((long) item.expireSeconds * 1000 < SubscriptionTimer.getInstance().getServerTime()) {
                        reportPurchase(json);
                    } else {
                        updateSubscription(item);
                    }
                }
            }
            LogTools.d(TAG, StringDecoder.decode(new byte[]{}, "") + (items == null || items.size() == 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理一次性 IAP 购买成功，并将购买数据发送给服务器
     */
    @Override
    public void onBillingIapPurchased(String token, String tokenType) {
        // One-time purchases are sent as the SDK token and its type plus the app package name,
        // with no local lookup, and the send result is not checked.
        VerifyTokenMessage message = new VerifyTokenMessage();
        message.data.token = token;
        message.data.tokenType = tokenType;
        message.data.packageName = com.appsflyer.AppContext.get().getPackageName();
        com.appsflyer.socket.MessageSender.getInstance().send(message);
    }

    /**
     * 商品详情查询完成后，将商品详情通知插件层
     */
    @Override
    public void onBillingQueryItemDetailsFinished() {
        // Without a product list from queryBillingData there are no product ids to look up prices
        // for.
        if (productList == null) {
            return;
        }

        if (productList.iapProducts != null) {
            List<BillingItemDetails> iapList = new LinkedList<>();
            // Each configured product becomes one details entry. Its current and original price
            // are looked up from the SDK by product id.
            for (BillingConfig.ProductItem product : productList.iapProducts) {
                BillingItemDetails itemDetails = new BillingItemDetails();
                itemDetails.id = product.product_id;
                itemDetails.price = BillingSdk.getProductPrice(product.product_id);
                itemDetails.originalPrice = BillingSdk.getProductOriginalPrice(product.product_id);
                itemDetails.type = StringDecoder.decode(new byte[]{}, "");
                iapList.add(itemDetails);
            }
            // The plugin gets one callback per product kind, and a kind whose list is null gets no
            // callback at all.
            com.appsflyer.plugin.GameBridgeFactory.create().onBillingIapItemDetails(iapList);
        }

        if (productList.subscriptionProducts != null) {
            List<BillingItemDetails> subList = new LinkedList<>();
            for (BillingConfig.ProductItem product : productList.subscriptionProducts) {
                BillingItemDetails itemDetails = new BillingItemDetails();
                itemDetails.id = product.product_id;
                itemDetails.price = BillingSdk.getProductPrice(product.product_id);
                itemDetails.originalPrice = BillingSdk.getProductOriginalPrice(product.product_id);
                itemDetails.type = StringDecoder.decode(new byte[]{}, "");
                subList.add(itemDetails);
            }
            com.appsflyer.plugin.GameBridgeFactory.create().onBillingSubscribeItemDetails(subList);
        }
    }



    @Override
    public void onBillingPurchasesResult(int statusCode) {
    }

    /**
     * Only state hM triggers the billing query; every other socket state is ignored.
     */
    private void dispatchSocketEvent(com.appsflyer.socket.SocketState type) {
        switch (type) {
            case hM:
                queryBillingData();
                break;
        }
    }

    private void queryBillingData() {
        // billingConfig and its settings are used without null checks, so both must be present;
        // productList itself may be null.
        BillingConfig.Envelope billingConfig = ConfigStore.getInstance().getConfig();
        productList = billingConfig.settings.productList;

        // An id array stays null when its list is missing, so the SDK receives null rather than an
        // empty array for that kind.
        if (productList != null) {
            String[] subIds = null;
            String[] iapIds = null;

            if (productList.subscriptionProducts != null) {
                subIds = new String[productList.subscriptionProducts.size()];
                for (int i = 0; i < productList.subscriptionProducts.size(); i++) {
                    subIds[i] = productList.subscriptionProducts.get(i).product_id;
                }
            }

            if (productList.iapProducts != null) {
                iapIds = new String[productList.iapProducts.size()];
                for (int i = 0; i < productList.iapProducts.size(); i++) {
                    iapIds[i] = productList.iapProducts.get(i).product_id;
                }
            }

            // The SDK gets the current user's uid before the details query, so getCurrentUser must
            // return a user at this point.
            BillingSdk.onLoginSuccess(AccountManager.getInstance().getCurrentUser().uid);
            BillingSdk.queryProductDetails(iapIds, subIds);
        }

        // Purchase history is requested even when no product list is configured.
        BillingSdk.queryPurchaseHistory();
    }

    /**
     * 向服务器报告成功的购买
     * 将购买数据打包并发送
     *
     * @param json 购买事件包含的 JSON 数据
     */
    private void reportPurchase(JSONObject json) {
        // Each field comes from a key of the purchase JSON. A missing key becomes an empty string
        // rather than an error, unlike the getString call in onBillingSubscribePurchased.
        IapVerifyMessage message = new IapVerifyMessage();
        message.data.orderId = json.optString(StringDecoder.decode(new byte[]{}, ""), "");
        message.data.packageName = json.optString(StringDecoder.decode(new byte[]{}, ""), "");
        message.data.receiptData = json.optString(StringDecoder.decode(new byte[]{}, ""), "");
        message.data.signature = json.optString(StringDecoder.decode(new byte[]{}, ""), "");
        com.appsflyer.socket.MessageSender.getInstance().send(message);
    }

    /**
     * 根据产品 ID 查找购买项
     *
     * @param productId 产品 ID
     * @return 若找到则返回购买项，否则为 null
     */
    PurchaseInfo.PurchaseItem findSubscription(String productId) {
        // Linear search by id over the server purchase state, returning the first match, or null
        // for a null or empty list.
        List<PurchaseInfo.PurchaseItem> items = ReferralState.getInstance().purchaseState.items;
        if (items == null || items.size() == 0) {
            return null;
        }
        for (PurchaseInfo.PurchaseItem item : items) {
            if (TextUtils.equals(item.id, productId)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void onEvent(EventType type, Object payload) {
        // Each payload is cast to the type its event carries: EventMessage for MESSAGE and
        // SocketState for SOCKET_EVENT. LOGIN ignores its payload.
        switch (type) {
            case MESSAGE:
                handleEvent((EventMessage) payload);
                break;
            case SOCKET_EVENT:
                dispatchSocketEvent((com.appsflyer.socket.SocketState) payload);
                break;
            case LOGIN:
                restoreSubscriptions();
                break;
        }
    }

    /**
     * 同步订阅和未消费的购买项
     * 更新本地状态并通知插件层
     */
    private void restoreSubscriptions() {
        // A null list means no purchase state is known, and then the plugin is not notified at
        // all. An empty list still sends two empty updates.
        List<PurchaseInfo.PurchaseItem> items = ReferralState.getInstance().purchaseState.items;
        if (items == null) {
            return;
        }

        List<BillingSubscriptionItem> subList = new LinkedList<>();
        List<BillingIapUnconsumedItem> iapList = new LinkedList<>();
        Set<String> activeOrderIds = new HashSet<>();

        // Items are split by isSubscription. Subscriptions go to the plugin with expiry converted
        // to milliseconds and are cached through updateSubscription. All other items are reported
        // as unconsumed together with their order ids.
        for (PurchaseInfo.PurchaseItem item : items) {
            if (item.isSubscription()) {
                BillingSubscriptionItem subItem = new BillingSubscriptionItem();
                subItem.id = item.id;
                subItem.expireTime = (long) item.expireSeconds * 1000;
                subList.add(subItem);
                updateSubscription(item);
            } else {
                BillingIapUnconsumedItem iapItem = new BillingIapUnconsumedItem();
                iapItem.id = item.id;
                iapItem.orderId = item.orderId;
                iapList.add(iapItem);
                activeOrderIds.add(item.orderId);
            }
        }

        // Prunes the consumed-id store to orders the server still lists as unconsumed, so the
        // store does not keep growing. For example, a stored {A, B} with only order A listed
        // leaves {A}.
        HashSet<String> consumedIds = loadConsumedIds();
        for (Iterator<String> it = consumedIds.iterator(); it.hasNext(); ) {
            if (!activeOrderIds.contains(it.next())) {
                it.remove();
            }
        }
        saveConsumedIds(consumedIds);

        // The plugin is notified only after the pruned set has been saved.
        com.appsflyer.plugin.GameBridgeFactory.create().onBillingIapUnconsumedItemUpdated(iapList);
        com.appsflyer.plugin.GameBridgeFactory.create().onBillingSubscribeUpdated(subList);
    }

    private void handleEvent(EventMessage message) {
        // Dispatches on the message type string, and a type that matches no branch is ignored. The
        // type must be non-null because equals is called on it.
        String type = message.type;
        if (type.equals(StringDecoder.decode(new byte[]{}, ""))) {
            handleOrderEvent(message);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, ""))) {
            removeExpiredSubscriptions(message.payload);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, ""))) {
            handleSubscribeEvent(message);
        }
    }

    private void handleOrderEvent(EventMessage message) {
        try {
            new JSONObject(message.payload).has(StringDecoder.decode(new byte[]{}, ""));
        } catch (JSONException e) {
        }
    }

    private void handleSubscribeEvent(EventMessage message) {
        try {
            new JSONObject(message.payload).has(StringDecoder.decode(new byte[]{}, ""));
        } catch (JSONException e) {
        }
    }

    /**
     * 删除所有过期的订阅记录
     * 若删除了过期项，则重新查询购买历史
     */
    private void removeExpiredSubscriptions(String payload) {
        try {
            // If the payload parses and has the checked key, nothing is pruned. A payload that
            // fails to parse falls through to the pruning.
            if (new JSONObject(payload).has(StringDecoder.decode(new byte[]{}, ""))) {
                return;
            }
        } catch (JSONException e) {
        }

        boolean needRefresh = false;
        // Removing through the iterator lets entries be dropped while looping without a
        // ConcurrentModificationException.
        for (Iterator<PurchaseInfo.PurchaseItem> it = purchaseItems.iterator(); it.hasNext(); ) {
            PurchaseInfo.PurchaseItem item = it.next();
            if ((long) item.expireSeconds * 1000 < SubscriptionTimer.getInstance().getServerTime()) {
                it.remove();
                needRefresh = true;
            }
        }

        // History is re-queried only when at least one cached subscription was found expired.
        if (needRefresh) {
            BillingSdk.queryPurchaseHistory();
        }
    }

    /**
     * 检查计费系统是否成功初始化
     *
     * @return 计费系统是否准备就绪
     */
    public boolean isBillingInitSuccess() {
        return BillingSdk.isBillingInitSuccess();
    }
}
