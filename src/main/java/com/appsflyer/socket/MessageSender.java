package com.appsflyer.socket;

import app.protocol.Envelope;

import com.appsflyer.GameSdk;

public class MessageSender {
    private static final MessageSender INSTANCE = new MessageSender();

    public static MessageSender getInstance() {
        return INSTANCE;
    }

    /**
     * Sends a message to the game's server.
     *
     * @return whether it was sent
     */
    public boolean send(Envelope<?> message) {
        return SocketClient.getInstance().send(GameSdk.getGson().toJson(message));
    }
}
