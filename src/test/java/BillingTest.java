import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import app.billing.manager.BillingManager;
import app.billing.manager.SubscriptionTimer;
import app.billing.model.PurchaseInfo;

import com.appsflyer.GameSdk;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import config.ReferralState;

import gameserver.GameServerStub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    @Test
    public void billingJoinsStoreServerAndGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (final GameServerStub server = StartTest.startServer(app)) {
            // the account has a subscription and an unconsumed order: sent on connect, then LOGIN
            int now = (int) (System.currentTimeMillis() / 1000);
            server.purchases = JsonParser.parseString("[{\"id\":\"vip_monthly\",\"expireSeconds\":" + (now + 3600)
                    + "},{\"id\":\"gems_500\",\"orderId\":\"o-2\"}]").getAsJsonArray();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            GameSdk.init(app, false);
            AppsFlyerPluginCore.getInstance().activity = activity;
            AppsFlyerPluginCore.getInstance().gameInitSuccess = true;
            BillingManager.getInstance().initBilling(activity);

            // connected -> product lists from the shipped settings -> store -> Unity,
            // and after LOGIN the unconsumed orders and the subscriptions with their expiry times
            // (the JSON keys and the subscription prefix are hidden strings, so each product shows
            // as one entry, and every item reads as a subscription)
            StartTest.await(() -> UnityPlayer.messages.size() == 4);
            List<String> toGame = new ArrayList<>();
            for (String[] message : UnityPlayer.messages) {
                toGame.add(message[2]);
            }
            String details = new JSONArray().put("{\"\":\"\"}").put("{\"\":\"\"}").toString();
            assertEquals(2, Collections.frequency(toGame, details));
            assertTrue(toGame.contains("[]"));
            assertTrue(toGame.contains(
                    new JSONArray().put("{\"\":" + (now + 3600) * 1000L + "}").put("{\"\":0}").toString()));

            // an in-app purchase is sent to the server for verification
            BillingManager.getInstance().onBillingIapPurchased("token-1", "inapp");
            StartTest.await(() -> server.received.size() == 1);
            assertTrue(server.received.get(0).contains("token-1"));

            // a subscription bought again is reported only once the one the server knows has expired
            now = (int) (SubscriptionTimer.getInstance().getServerTime() / 1000);
            PurchaseInfo.PurchaseItem active = new PurchaseInfo().new PurchaseItem();
            active.id = "vip_monthly";
            active.expireSeconds = now + 3600;
            PurchaseInfo.PurchaseItem expired = new PurchaseInfo().new PurchaseItem();
            expired.id = "vip_weekly";
            expired.expireSeconds = now - 60;
            ReferralState.getInstance().purchaseState.items = Arrays.asList(active, expired);
            BillingManager.getInstance().onBillingSubscribePurchased("{\"\":\"vip_monthly\"}");
            BillingManager.getInstance().onBillingSubscribePurchased("{\"\":\"vip_weekly\"}");
            StartTest.await(() -> server.received.size() == 2);
            assertTrue(server.received.get(1).contains("vip_weekly"));
            Thread.sleep(200);
            assertEquals(2, server.received.size());

            // consuming an order tells the server
            BillingManager.getInstance().consumeBillingIapPurchase("order-bar-1");
            StartTest.await(() -> server.received.size() == 3);
            assertTrue(server.received.get(2).contains("order-bar-1"));
        }
    }
}
