/*
 * Sets up the SDK once per process. The guarded init stores the application context and configures
 * logging and the shared JSON converter. It then starts the task, event, attribution, publishing,
 * mediation, socket, subscription-timer and billing components in a fixed order, and ends by
 * logging a start event. The short init overload fills packageName and cid from decoded strings
 * and delegates to the full one. The static block sets the tag and creates the converter before
 * any method runs, so getGson never returns null.
 */
package com.appsflyer;

import android.app.Application;
import android.util.Log;

import com.appsflyer.events.Events;
import com.appsflyer.socket.NetworkChangedReceiver;
import com.appsflyer.socket.SocketConnector;
import com.appsflyer.socket.SocketManager;

import strings.StringDecoder;

import app.billing.manager.BillingManager;
import app.billing.manager.SubscriptionTimer;
import app.device.DeviceUtils;

import task.TaskManager;

import json.JsonConverter;

import java.util.HashMap;
import java.util.Map;

public class GameSdk {
    private static String TAG = "";
    private static final JsonConverter GSON;

    /**
     * Guards init so every call after the first returns at once; it is set before any setup step,
     * so a call that throws partway still counts as done.
     */
    private static boolean INITED;

    public static JsonConverter getGson(){
        return GSON;
    }
    public static void init(Application application, boolean isDebug) {
        init(application, isDebug,
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    public static void init(Application application, boolean isDebug, String packageName, String cid) {
        if (INITED)
            return;
        INITED = true;
        AppContext.init(application);
        Events.setLogDebug(isDebug);
        Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));
        JsonConverter.configure(StringDecoder.decode(new byte[]{}, ""), false);
        TaskManager.getInstance().init();
        Events.init(application);
        AdjustSdk.init(application, cid);
        PublishSdk.init(application, packageName);
        // When the decoded text does not parse to a map (null result), mediation setup is skipped
        // and an error is logged, but the rest of init still runs.
        Map<String, String> map = DeviceUtils.parseJsonToMap(StringDecoder.decode(new byte[]{}, ""));
        if (map != null) {
            MediationSdk.init(application, map);
        } else {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
        // These singletons are initialized in this order, after the attribution, publishing and
        // mediation SDKs.
        com.appsflyer.socket.SocketClient.getInstance().init();
        SubscriptionTimer.getInstance().init();
        SocketConnector.getInstance().init();
        SocketManager.getInstance().init();
        BillingManager.getInstance().init();
        // The receiver is built with the application and no reference to it is kept here.
        new NetworkChangedReceiver(application);
        LogTools.v(TAG, StringDecoder.decode(new byte[]{}, "")
                + DeviceUtils.getMetaData(application, StringDecoder.decode(new byte[]{}, "")));
        // The anonymous HashMap subclass fills its two entries in an instance initializer, before
        // Events.log receives it.
        Events.log(StringDecoder.decode(new byte[]{}, ""), new HashMap<String, Object>() {
            {
                put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }
        });
    }
    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
        GSON = new JsonConverter();

        INITED = false;
    }
}
