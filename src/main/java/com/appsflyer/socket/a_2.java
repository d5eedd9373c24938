package com.appsflyer.socket;

public class a_2 {
    /**
     * States of the socket to the game's server, posted as SOCKET_EVENT.
     */
    public enum a_3 {
        /** connected */
        hM,
        /** disconnected */
        hN
    }
}
