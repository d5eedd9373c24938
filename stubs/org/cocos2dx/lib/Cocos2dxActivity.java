// Stand-in for Cocos's activity (the game engine, not rebuilt here).
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Without a GL thread, the game's work runs on the UI thread.
 */
public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
