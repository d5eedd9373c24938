/*
 * Keeps a server clock in milliseconds and runs a repeating heartbeat on the main thread. init
 * registers for MESSAGE events, seeds the clock from the device time in whole seconds, and
 * schedules refreshRunnable. refreshRunnable sends a HeartbeatMessage every REFRESH_INTERVAL_MS
 * and reschedules itself. A time message without an error code overwrites the clock. The clock is
 * not advanced between updates, so getServerTime returns the last value set.
 */
package app.billing.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.billing.model.TimeResponse;
import app.event.EventListener;
import app.event.EventManager;
import app.event.EventType;
import app.message.HeartbeatMessage;
import app.protocol.EventMessage;
import strings.StringDecoder;

import com.appsflyer.GameSdk;
import com.appsflyer.socket.MessageSender;

/**
 * 服务器时间管理器
 *
 * 记录服务器时间，并每 6 秒发送一次心跳消息；
 * 收到服务器时间消息时更新记录的时间。
 */
public class SubscriptionTimer implements EventListener {
    /**
     * Bound to the main looper, so the heartbeat runs on the main thread whichever thread calls
     * init.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private static SubscriptionTimer instance;
    // 心跳间隔（毫秒）
    public static final long REFRESH_INTERVAL_MS = 6000;

    public void init() {
        EventManager.getInstance().register(this, EventType.MESSAGE);
        // Seconds are truncated, so 1700000000999 ms becomes 1700000000 s, which is stored as
        // 1700000000000 ms.
        int serverTime = (int) (System.currentTimeMillis() / 1000);
        setServerTime(serverTime);
        // Each init call posts another self-repeating runnable, so repeated calls add more
        // heartbeat chains.
        mHandler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);
    }

    public static SubscriptionTimer getInstance() {
        if (instance == null) {
            instance = new SubscriptionTimer();
        }
        return instance;
    }

    // 服务器时间戳（毫秒）
    private long serverTimeMillis;

    public void setServerTime(int unixTimeSeconds) {
        // The 1000L literal makes the multiplication long, so it cannot overflow int.
        this.serverTimeMillis = unixTimeSeconds * 1000L;
    }

    public long getServerTime() {
        return serverTimeMillis;
    }

    // 定时心跳 Runnable
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // 发送心跳消息并调度下一次
            MessageSender.getInstance().send(new HeartbeatMessage());
            // Rescheduling from inside run keeps the loop going indefinitely, since nothing here
            // removes the callback.
            mHandler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);
        }
    };

    @Override
    public void onEvent(EventType type, Object payload) {
        switch (type) {
            case MESSAGE:
                handleEvent((EventMessage) payload);
                break;
        }
    }

    private void handleEvent(EventMessage message) {
        String type = message.type;
        if (type.equals(StringDecoder.decode(new byte[]{}, ""))) {
            handleTimeResponse(message.payload);
        }
    }

    private void handleTimeResponse(String message) {
        TimeResponse timeResponse = GameSdk.getGson().fromJson(message, TimeResponse.class);
        // A non-empty code marks an error reply, and the clock is then left unchanged.
        if (!TextUtils.isEmpty(timeResponse.code)) {
            return;
        }
        int time = timeResponse.data.time;
        setServerTime(time);
    }

}
