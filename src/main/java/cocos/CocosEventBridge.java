/*
 * Forwards named messages from the AppsFlyer plugin core into the Cocos JavaScript runtime.
 * sendMessage drops each message with an error log until the plugin core reports gameInitSuccess.
 * After that it wraps the name and data in fixed text to form one JavaScript statement, but only
 * runs it when the plugin core's activity is a Cocos2dxActivity.
 */
package cocos;

import android.util.Log;

import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.GameBridge;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import strings.StringDecoder;

public class CocosEventBridge extends GameBridge {

    private final String gameObjectName = StringDecoder.decode(
        new byte[]{}, "");


    @Override
    protected void sendMessage(String messageName, String messageData) {
        if (!AppsFlyerPluginCore.getInstance().gameInitSuccess) {
            Log.e(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        final String jsStatement = StringDecoder.decode(new byte[]{}, "") +
            messageName + StringDecoder.decode(new byte[]{}, "") + messageData +
            StringDecoder.decode(new byte[]{}, "");
        if (AppsFlyerPluginCore.getInstance().activity instanceof Cocos2dxActivity) {
            Cocos2dxActivity cocos2dxActivity =
                ((Cocos2dxActivity) AppsFlyerPluginCore.getInstance().activity);
            // The statement is queued with runOnGLThread so it runs on the engine's GL thread, not
            // the caller's thread.
            cocos2dxActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(jsStatement);
                }
            });
        }
    }
}
