/*
 * Registers itself for connectivity broadcasts when constructed. Whenever the active network is
 * connected, it asks SocketConnector to connect, which returns at once if a socket is already
 * open.
 */
package com.appsflyer.socket;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reconnects to the game's server when the device's network comes back.
 */
public class NetworkChangedReceiver extends BroadcastReceiver {
    public NetworkChangedReceiver(Application application) {
        application.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as offline, and the broadcast is then
        // ignored.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            SocketConnector.getInstance().connect();
        }
    }
}
