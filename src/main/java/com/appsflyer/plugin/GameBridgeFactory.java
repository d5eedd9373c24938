package com.appsflyer.plugin;

import org.cocos2dx.lib.Cocos2dxActivity;

import cocos.CocosEventBridge;
import unity.UnityBillingBridge;

public class GameBridgeFactory {
    /**
     * The bridge to the game: Cocos's when the game runs in a Cocos activity, else Unity's.
     */
    public static GameBridge create() {
        if (AppsFlyerPluginCore.getInstance().activity instanceof Cocos2dxActivity) {
            return new CocosEventBridge();
        }
        return new UnityBillingBridge();
    }
}
