// Stand-in for Unity's player (the game engine, not rebuilt here).
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records each message the plugin sends to the game: {gameObject, method, message}.
 */
public class UnityPlayer {
    public static final List<String[]> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(new String[]{gameObject, method, message});
        System.out.println("UnityPlayer <- " + method + " " + message);
    }
}
