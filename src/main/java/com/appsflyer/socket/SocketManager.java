/*
 * init registers this object for socket state changes and ReferralState for server messages. On
 * each hN it schedules a reconnect 5000 ms later on the main handler. Removing any pending
 * reconnect first means several drops in a row lead to a single attempt.
 */
package com.appsflyer.socket;

import app.event.EventListener;
import app.event.EventManager;
import app.event.EventType;
import config.ReferralState;

import com.appsflyer.handler.HandlerProvider;

/**
 * Keeps the session with the game's server: reconnects after a drop, and hands the
 * server's messages to the account state.
 */
public class SocketManager implements EventListener {
    static final long RECONNECT_DELAY_MS = 5000;
    private static SocketManager instance;

    /**
     * One shared Runnable, so removeCallbacks can find the pending reconnect.
     */
    private final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            SocketConnector.getInstance().connect();
        }
    };

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    public void init() {
        EventManager.getInstance().register(this, EventType.SOCKET_EVENT);
        EventManager.getInstance().register(ReferralState.getInstance(), EventType.MESSAGE);
    }

    @Override
    public void onEvent(EventType type, Object payload) {
        if (payload == SocketState.hN) {
            HandlerProvider.getHandler().removeCallbacks(reconnect);
            HandlerProvider.getHandler().postDelayed(reconnect, RECONNECT_DELAY_MS);
        }
    }
}
