package com.appsflyer.socket;

import app.protocol.Envelope;

import com.appsflyer.GameSdk;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 aV() {
        return INSTANCE;
    }

    /**
     * Sends a message to the game's server.
     *
     * @return whether it was sent
     */
    public boolean a(Envelope<?> message) {
        return SocketClient.getInstance().send(GameSdk.getGson().toJson(message));
    }
}
