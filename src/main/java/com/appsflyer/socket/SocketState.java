package com.appsflyer.socket;

/**
 * States of the socket to the game's server, posted as SOCKET_EVENT.
 */
public enum SocketState {
    /** connected */
    hM,
    /** disconnected */
    hN
}
