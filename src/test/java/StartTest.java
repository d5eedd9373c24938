/*
 * Holds await and startServer, which the other tests share. It also checks that GameSdk.init
 * connects to the stub server, sends nothing until a refresh interval passes, and then takes the
 * server's clock from the heartbeat reply.
 */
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
        // The condition is checked before each wait, so one that already holds returns at once.
        // After ten seconds of wall time the assertion fails the test with "timed out".
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives the socket thread time to post its reply, and idling then runs it on
            // the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static GameServerStub startServer(Application app) throws Exception {
        String address = DeviceUtils.getMetaData(app, "game_server");
        // The port is whatever follows the first colon, so "host:7301" gives 7301. A value with no
        // colon is parsed whole, since indexOf gives -1 and the substring starts at 0.
        return new GameServerStub(Integer.parseInt(address.substring(address.indexOf(':') + 1)));
    }

    @Test
    public void initConnectsHeartbeatsAndTakesServerTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (final GameServerStub server = startServer(app)) {
            GameSdk.init(app, true);
            await(() -> SocketClient.getInstance().isConnected());
            // Connecting alone sends nothing to the server.
            assertEquals(0, server.received.size());

            // the server's clock is a day ahead: the heartbeat's reply sets the time
            server.clockOffsetSeconds = 86400;
            // Moving the looper's clock one refresh interval makes the timer send its heartbeat,
            // and the reply carries the shifted clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SubscriptionTimer.REFRESH_INTERVAL_MS));
            await(() -> server.received.size() == 1);
            final long expected = System.currentTimeMillis() + 86400 * 1000L;
            // A one-minute tolerance absorbs the delay before this check and the whole seconds the
            // reply's time is rounded to.
            await(() -> Math.abs(SubscriptionTimer.getInstance().getServerTime() - expected) < 60000);
        }
    }
}
