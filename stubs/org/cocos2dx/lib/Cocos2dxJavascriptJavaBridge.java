// Stand-in for Cocos's JavaScript bridge (the game engine, not rebuilt here).
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records each statement handed to the game's JavaScript.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> statements = new CopyOnWriteArrayList<>();

    public static void evalString(String statement) {
        statements.add(statement);
    }
}
