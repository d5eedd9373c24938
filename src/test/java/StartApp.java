/*
 * Drives the SDK the way a game would and prints what happens, without assertions. It starts the
 * stub server, puts the launch mask over the root, starts the SDK, billing and the three ad types,
 * and waits for the socket. Then it shows the banner, runs the main looper's clock forward second
 * by second, and finally shows an interstitial and a rewarded ad.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import app.billing.manager.BillingManager;
import app.billing.manager.SubscriptionTimer;
import app.device.LaunchMaskOverlay;

import com.appsflyer.GameSdk;
import com.appsflyer.ad.AppsFlyerBanner;
import com.appsflyer.ad.AppsFlyerInterstitial;
import com.appsflyer.ad.AppsFlyerRewarded;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.socket.SocketClient;

import gameserver.GameServerStub;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start, under Robolectric (README): a game starts the SDK against the
 * stand-in game server on this machine, as a Unity game does, and runs for 20 s.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stub server listens on the port taken from the game_server metadata. Closing it when
        // the try ends stops new connections.
        try (GameServerStub server = StartTest.startServer(app)) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout root = new FrameLayout(activity);
            activity.setContentView(root);
            LaunchMaskOverlay.getInstance().attachTo(activity, root);

            GameSdk.init(app, true);
            AppsFlyerPluginCore.getInstance().activity = activity;
            AppsFlyerPluginCore.getInstance().gameInitSuccess = true;
            BillingManager.getInstance().initBilling(activity);
            // One recorder from AdsTest takes the callbacks of both the interstitial and the
            // rewarded ad.
            AdsTest.Recorder ads = new AdsTest.Recorder();
            AppsFlyerBanner.getInstance().setUnitId("banner-unit").init(activity, root);
            AppsFlyerInterstitial.getInstance().setUnitId("interstitial-unit").setAdListener(ads).init(activity);
            AppsFlyerRewarded.getInstance().setUnitId("rewarded-unit").setAdListener(ads).init(activity);
            // Waits up to ten seconds, idling the main looper, until the socket client reports a
            // connection.
            StartTest.await(() -> SocketClient.getInstance().isConnected());
            System.out.println("connected to the game server; billing ready: "
                    + BillingManager.getInstance().isBillingInitSuccess());

            LaunchMaskOverlay.getInstance().fadeOutAndRemove();
            AppsFlyerBanner.getInstance().showBannerAd(0);
            // Each pass moves the main looper's clock one second so timed work comes due. It then
            // sleeps so the socket's reply can arrive on its own thread, and idles again to run
            // what that reply posted.
            for (int second = 1; second <= 20; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                // Every sixth second, three times in 20, it prints how many messages the server
                // has got and the server time.
                if (second % 6 == 0) {
                    System.out.println("heartbeats sent: " + server.received.size()
                            + ", server time: " + new Date(SubscriptionTimer.getInstance().getServerTime()));
                }
            }
            AppsFlyerInterstitial.getInstance().showInterstitialAd("level_end");
            AppsFlyerRewarded.getInstance().showRewardedVideo("bonus");
            System.out.println("ad events: " + ads.events);
            System.out.println("views on screen: " + root.getChildCount() + " (launch mask gone, banner shown)");
        }
    }
}
