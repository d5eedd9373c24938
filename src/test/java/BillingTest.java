import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import app.billing.manager.BillingManager;
import app.billing.manager.SubscriptionTimer;
import app.billing.model.PurchaseInfo;

import com.appsflyer.GameSdk;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.unity3d.player.UnityPlayer;

import config.ReferralState;

import gameserver.GameServerStub;

import java.util.Arrays;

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
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            GameSdk.init(app, false);
            AppsFlyerPluginCore.getInstance().activity = activity;
            AppsFlyerPluginCore.getInstance().gameInitSuccess = true;
            BillingManager.getInstance().initBilling(activity);

            // connected -> product lists from the shipped settings -> store -> Unity
            // (the JSON keys are hidden strings, so each product shows as one entry)
            StartTest.await(() -> UnityPlayer.messages.size() == 2);
            assertEquals(2, new JSONArray(UnityPlayer.messages.get(0)[2]).length());
            assertEquals(2, new JSONArray(UnityPlayer.messages.get(1)[2]).length());

            // an in-app purchase is sent to the server for verification
            BillingManager.getInstance().onBillingIapPurchased("token-1", "inapp");
            StartTest.await(() -> server.received.size() == 1);
            assertTrue(server.received.get(0).contains("token-1"));

            // a subscription bought again is reported only once the one the server knows has expired
            int now = (int) (SubscriptionTimer.getInstance().getServerTime() / 1000);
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
        }
    }
}
