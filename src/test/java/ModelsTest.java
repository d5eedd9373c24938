/*
 * Checks the JSON models against the shared Gson from GameSdk.getGson(). A message survives a
 * round trip, a server state keeps its unset marks, a set type comes back as a HashSet, and the
 * product lists load from the shipped settings. It also pins PurchaseItem.isValid against the time
 * SubscriptionTimer holds, and PurchaseState.merge, which copies only the fields an update has
 * set.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.billing.manager.SubscriptionTimer;
import app.billing.model.BillingConfig;
import app.billing.model.PurchaseInfo;
import app.billing.model.TimeResponse;
import app.message.VerifyTokenMessage;

import com.appsflyer.AppContext;
import com.appsflyer.GameSdk;
import com.google.gson.reflect.TypeToken;

import config.ConfigStore;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {
    @Test
    public void messagesAndModelsGoThroughTheConverter() throws Exception {
        VerifyTokenMessage message = new VerifyTokenMessage();
        message.data.token = "token-1";
        message.data.packageName = "com.example.game";
        String json = GameSdk.getGson().toJson(message);
        // Reading the JSON back with org.json shows the token really lies under data.token, not
        // only that Gson reads its own output.
        assertEquals("token-1", new JSONObject(json).getJSONObject("data").getString("token"));
        VerifyTokenMessage parsed = GameSdk.getGson().fromJson(json, VerifyTokenMessage.class);
        assertEquals("com.example.game", parsed.data.packageName);

        // An empty code still parses, and the time comes through as given, with no change of unit.
        TimeResponse time = GameSdk.getGson().fromJson("{\"code\":\"\",\"data\":{\"time\":42}}", TimeResponse.class);
        assertEquals(42, time.data.time);

        // a state from the server keeps the "unset" marks of the fields it lacks
        PurchaseInfo info = GameSdk.getGson().fromJson(
                "{\"data\":{\"purchaseState\":{\"items\":[{\"id\":\"vip\",\"expireSeconds\":5}]}}}", PurchaseInfo.class);
        assertEquals("vip", info.data.purchaseState.items.get(0).id);
        // version and threshold are absent from the JSON, so they keep their unset marks,
        // Integer.MIN_VALUE and -1, instead of becoming zero.
        assertEquals(Integer.MIN_VALUE, info.data.purchaseState.version);
        assertEquals(-1.0f, info.data.purchaseState.threshold, 0);

        Set<String> ids = GameSdk.getGson().fromJson("[\"order-1\"]", new TypeToken<Set<String>>() {
        }.getType());
        // A Set type token yields a HashSet holding the order id.
        assertTrue(ids instanceof HashSet && ids.contains("order-1"));

        // AppContext is set up first so that ConfigStore can read the shipped settings, which list
        // gems_100 first and two subscription products.
        AppContext.init(RuntimeEnvironment.getApplication());
        BillingConfig.ProductList products = ConfigStore.getInstance().getConfig().settings.productList;
        assertEquals("gems_100", products.iapProducts.get(0).product_id);
        assertEquals(2, products.subscriptionProducts.size());
    }

    @Test
    public void purchaseItemIsValidUntilItsEndAgainstServerTime() {
        // With the server time at 1000, an end of 0 counts as no end and is valid, 1001 is still
        // valid, and 1000 has already ended, so the end time itself is not valid.
        SubscriptionTimer.getInstance().setServerTime(1000);
        PurchaseInfo.PurchaseItem item = new PurchaseInfo().new PurchaseItem();
        item.expireSeconds = 0;
        assertTrue(item.isValid());
        item.expireSeconds = 1001;
        assertTrue(item.isValid());
        item.expireSeconds = 1000;
        assertFalse(item.isValid());
    }

    @Test
    public void mergeTakesOnlyTheFieldsThatAreSet() {
        PurchaseInfo.PurchaseState state = new PurchaseInfo.PurchaseState();
        List<PurchaseInfo.PurchaseItem> items = Collections.singletonList(new PurchaseInfo().new PurchaseItem());
        state.items = items;
        state.version = 3;
        state.scale = 1.5f;
        state.threshold = 2f;
        state.enabled = true;

        // Merging an empty state keeps every set field except enabled: a plain boolean has no
        // unset mark, so the update's false replaces true.
        state.merge(new PurchaseInfo.PurchaseState());
        assertSame(items, state.items);
        assertEquals(3, state.version);
        assertEquals(1.5f, state.scale, 0);
        assertEquals(2f, state.threshold, 0);
        assertFalse(state.enabled);

        PurchaseInfo.PurchaseState update = new PurchaseInfo.PurchaseState();
        update.items = Collections.emptyList();
        update.version = 4;
        update.scale = 2f;
        // A threshold of 0 counts as set, since only the -1 mark is skipped. The update's list is
        // taken by reference, not copied.
        update.threshold = 0f;
        update.enabled = true;
        state.merge(update);
        assertSame(update.items, state.items);
        assertEquals(4, state.version);
        assertEquals(2f, state.scale, 0);
        assertEquals(0f, state.threshold, 0);
        assertTrue(state.enabled);
    }
}
