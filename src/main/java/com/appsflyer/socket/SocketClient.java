/*
 * Holds a single socket to the server, whose address init reads from the app's meta-data; connect
 * does nothing until init has found one. connect opens the socket, posts hM, then reads
 * newline-delimited JSON on the calling thread and posts each line as a MESSAGE. When the stream
 * ends or fails, it closes the socket and posts hN. send writes one line under the same lock.
 */
package com.appsflyer.socket;

import android.text.TextUtils;

import app.device.DeviceUtils;
import app.event.EventManager;
import app.event.EventType;
import app.protocol.Envelope;
import app.protocol.EventMessage;

import com.appsflyer.AppContext;
import com.appsflyer.GameSdk;
import com.appsflyer.LogTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The socket to the game's server: one JSON envelope a line each way. The server's
 * address is the "game_server" meta-data (host:port) of the app.
 */
public class SocketClient {
    static final String SERVER_KEY = "game_server";
    private static final String TAG = "SocketClient";
    private static SocketClient instance;
    private String host;
    private int port;
    private Socket socket;
    private Writer writer;

    public static synchronized SocketClient getInstance() {
        if (instance == null) {
            instance = new SocketClient();
        }
        return instance;
    }

    public void init() {
        String address = DeviceUtils.getMetaData(AppContext.get(), SERVER_KEY);
        if (TextUtils.isEmpty(address)) {
            LogTools.d(TAG, "no " + SERVER_KEY + " meta-data");
            return;
        }
        // Splits at the last colon, so "h:9000" gives host "h" and port 9000.
        int colon = address.lastIndexOf(':');
        host = address.substring(0, colon);
        port = Integer.parseInt(address.substring(colon + 1));
    }

    public synchronized boolean isConnected() {
        return socket != null;
    }

    /**
     * Connects, then reads the server's messages until the socket closes.
     */
    public void connect() {
        Socket connected;
        synchronized (this) {
            // Returns if a socket is already open or init found no address. The check and the open
            // share one lock, so two callers cannot both open a socket.
            if (socket != null || host == null) {
                return;
            }
            try {
                socket = new Socket(host, port);
                writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                LogTools.d(TAG, "connect failed: " + e);
                // Clears any half-open state so isConnected stays false and a later connect can
                // try again.
                close();
                EventManager.getInstance().post(EventType.SOCKET_EVENT, SocketState.hN);
                return;
            }
            connected = socket;
        }
        EventManager.getInstance().post(EventType.SOCKET_EVENT, SocketState.hM);
        // Reading happens outside the lock, so send can write while this thread blocks in
        // readLine.
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connected.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                // Only the type is taken from the parsed envelope; listeners get the raw line and
                // parse it themselves.
                Envelope<?> envelope = GameSdk.getGson().fromJson(line, Envelope.class);
                EventManager.getInstance().post(EventType.MESSAGE, new EventMessage(envelope.type, line));
            }
        } catch (Exception e) {
            LogTools.d(TAG, "read failed: " + e);
        }
        synchronized (this) {
            // send may already have closed this socket after a write error, and another connect
            // may have opened a newer one since. Closing only when it is still ours leaves a newer
            // connection open.
            if (socket == connected) {
                close();
            }
        }
        // Posted however the read ended, so listeners hear of every drop.
        EventManager.getInstance().post(EventType.SOCKET_EVENT, SocketState.hN);
    }

    public synchronized boolean send(String json) {
        if (writer == null) {
            return false;
        }
        try {
            writer.write(json + "\n");
            writer.flush();
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    /**
     * Callers hold the lock. Clearing writer makes every send return false until a new connect
     * succeeds.
     */
    private void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
        writer = null;
    }
}
