package config;

import app.billing.model.PurchaseInfo;
import app.event.EventListener;
import app.event.EventManager;
import app.event.EventType;
import app.protocol.EventMessage;

import com.appsflyer.GameSdk;

/**
 * The user's purchase state as the game's server last sent it. A server message that
 * carries a purchase state is merged here and announced as LOGIN.
 */
public class ReferralState implements EventListener {
    private static ReferralState instance;
    public PurchaseInfo.PurchaseState purchaseState = new PurchaseInfo.PurchaseState();

    public static synchronized ReferralState getInstance() {
        if (instance == null) {
            instance = new ReferralState();
        }
        return instance;
    }

    @Override
    public void onEvent(EventType type, Object payload) {
        if (type != EventType.MESSAGE) {
            return;
        }
        PurchaseInfo info = GameSdk.getGson().fromJson(((EventMessage) payload).payload, PurchaseInfo.class);
        if (info != null && info.data != null && info.data.purchaseState != null) {
            purchaseState.merge(info.data.purchaseState);
            EventManager.getInstance().post(EventType.LOGIN, null);
        }
    }
}
