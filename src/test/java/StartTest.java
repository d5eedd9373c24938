import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.billing.manager.SubscriptionTimer;
import app.device.DeviceUtils;

import com.appsflyer.GameSdk;
import com.appsflyer.socket.SocketClient;

import gameserver.GameServerStub;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Runs the main looper until the condition holds, while the socket's replies come in. */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static GameServerStub startServer(Application app) throws Exception {
        String address = DeviceUtils.getMetaData(app, "game_server");
        return new GameServerStub(Integer.parseInt(address.substring(address.indexOf(':') + 1)));
    }

    @Test
    public void initConnectsHeartbeatsAndTakesServerTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (final GameServerStub server = startServer(app)) {
            server.clockOffsetSeconds = 3600;
            GameSdk.init(app, true);
            await(() -> SocketClient.getInstance().isConnected());
            final long expected = (System.currentTimeMillis() / 1000 + 3600) * 1000;
            await(() -> Math.abs(SubscriptionTimer.getInstance().getServerTime() - expected) < 5000);

            server.clockOffsetSeconds = 7200;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SubscriptionTimer.REFRESH_INTERVAL_MS));
            await(() -> server.received.size() == 1);
            final long later = (System.currentTimeMillis() / 1000 + 7200) * 1000;
            await(() -> Math.abs(SubscriptionTimer.getInstance().getServerTime() - later) < 5000);
            assertEquals(1, server.received.size());
        }
    }
}
