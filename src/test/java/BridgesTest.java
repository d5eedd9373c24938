/*
 * Checks that GameBridgeFactory picks where billing results go from the shared AppsFlyerPluginCore
 * singleton. Item details are dropped until gameInitSuccess is set, then reach Unity, and once the
 * core's activity is a Cocos2dxActivity they go to Cocos's JavaScript instead.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.BillingItemDetails;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.GameBridgeFactory;
import com.unity3d.player.UnityPlayer;

import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
    @Test
    public void billingResultsReachTheGameOnlyOnceItHasStarted() {
        BillingItemDetails gems = new BillingItemDetails();
        gems.id = "gems_100";
        List<BillingItemDetails> details = Collections.singletonList(gems);
        AppsFlyerPluginCore core = AppsFlyerPluginCore.getInstance();

        // A new bridge is asked for on each call, so a change to the core's fields between calls
        // is seen by the next one. The counts are read as absolute numbers, so they assume the
        // static message lists start empty.
        GameBridgeFactory.create().onBillingIapItemDetails(details);
        assertEquals(0, UnityPlayer.messages.size());
        core.gameInitSuccess = true;
        GameBridgeFactory.create().onBillingIapItemDetails(details);
        assertEquals(1, UnityPlayer.messages.size());

        // a Cocos game gets its results as JavaScript
        core.activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        // Unity's count stays at 1 while one statement is recorded, so this call went only to the
        // Cocos bridge, and the statement carries the product id.
        GameBridgeFactory.create().onBillingIapItemDetails(details);
        assertEquals(1, UnityPlayer.messages.size());
        assertEquals(1, Cocos2dxJavascriptJavaBridge.statements.size());
        assertTrue(Cocos2dxJavascriptJavaBridge.statements.get(0).contains("gems_100"));
    }
}
