/*
 * Runs SocketClient.connect on a TaskManager thread, because that call blocks reading for the life
 * of the connection. Nothing is scheduled while a socket is open, and TaskManager.init must have
 * run first.
 */
package com.appsflyer.socket;

import task.TaskManager;

/**
 * Opens the socket to the game's server in the background.
 */
public class SocketConnector {
    private static SocketConnector instance;

    public static synchronized SocketConnector getInstance() {
        if (instance == null) {
            instance = new SocketConnector();
        }
        return instance;
    }

    public void init() {
        connect();
    }

    public void connect() {
        if (SocketClient.getInstance().isConnected()) {
            return;
        }
        TaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SocketClient.getInstance().connect();
            }
        });
    }
}
