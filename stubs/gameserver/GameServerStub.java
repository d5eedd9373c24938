// Stand-in for the game's own server (not rebuilt here), listening on this machine.
package gameserver;

import app.protocol.ServerMessageTypes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Speaks the SDK's protocol, one JSON envelope a line. On connect it sends the account's
 * purchase state, if the account has purchases; each message it gets is kept in {@link #received} and answered with the
 * server time (the message types are hidden strings, so every message looks alike).
 * Every reply carries the server time in data.time.
 * Run alone: {@code java -cp <classes:gson> gameserver.GameServerStub 7301}.
 */
public class GameServerStub implements Closeable {
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** The account's purchase items, as the server keeps them. */
    public volatile JsonArray purchases = new JsonArray();
    public volatile long clockOffsetSeconds;
    private final ServerSocket server;

    public GameServerStub(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("localhost"));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        serve(server.accept());
                    }
                } catch (IOException closed) {
                    // the server was closed
                }
            }
        }, "game-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void serve(final Socket client) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = client) {
                    Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                    if (purchases.size() > 0) {
                        JsonObject account = new JsonObject();
                        JsonObject state = new JsonObject();
                        state.add("items", purchases);
                        account.add("purchaseState", state);
                        reply(out, ServerMessageTypes.regLoginReply, account);
                    }
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null) {
                        received.add(line);
                        reply(out, ServerMessageTypes.heartbeatReply, new JsonObject());
                    }
                } catch (IOException dropped) {
                    // the client went away
                }
            }
        }, "game-server-client");
        thread.setDaemon(true);
        thread.start();
    }

    private void reply(Writer out, String type, JsonObject data) throws IOException {
        data.addProperty("time", System.currentTimeMillis() / 1000 + clockOffsetSeconds);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("type", type);
        envelope.addProperty("code", "");
        envelope.add("data", data);
        out.write(envelope + "\n");
        out.flush();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws Exception {
        new GameServerStub(Integer.parseInt(args[0]));
        System.out.println("game server stub on localhost:" + args[0]);
        Thread.currentThread().join();
    }
}
