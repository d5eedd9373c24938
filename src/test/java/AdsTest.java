/*
 * Robolectric tests of the three ad formats against StandInAds, whose fill flag decides whether a
 * load succeeds. Each test takes a format's getInstance, sets its unit id and the Recorder
 * listener, then idles the main looper so the queued load callbacks run. It then checks which
 * events were recorded, in what order or how many times. Recorder turns each callback into a
 * string, adding the entry for show, close, click and reward.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.StandInAds;
import com.appsflyer.ad.AdListener;
import com.appsflyer.ad.AppsFlyerBanner;
import com.appsflyer.ad.AppsFlyerInterstitial;
import com.appsflyer.ad.AppsFlyerRewarded;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * A fresh activity for each test, since JUnit builds a new test instance for every test
     * method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder recorder = new Recorder();

    static class Recorder implements AdListener {
        final List<String> events = new ArrayList<>();

        public void onAdLoaded(String entry) {
            events.add("loaded");
        }

        public void onAdLoadFailed(String entry) {
            events.add("failed");
        }

        public void onAdShow(String entry) {
            events.add("show " + entry);
        }

        public void onAdClosed(String entry) {
            events.add("closed " + entry);
        }

        public void onAdClicked(String entry) {
            events.add("clicked " + entry);
        }

        public void onAdRewarded(String entry) {
            events.add("rewarded " + entry);
        }
    }

    /**
     * Advances the paused main looper's clock and runs every task due by then; idleFor(0) runs
     * only what is already due.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void bannerShowsAtTheBottomAndHides() {
        StandInAds.fill = true;
        FrameLayout container = new FrameLayout(activity);
        AppsFlyerBanner banner = AppsFlyerBanner.getInstance().setUnitId("banner-unit").setAdListener(recorder);
        banner.init(activity, container);
        idleFor(0);
        assertEquals(Collections.singletonList("loaded"), recorder.events);

        // Showing adds the banner view to the container, anchored to the bottom, and hiding
        // removes it.
        banner.showBannerAd(0);
        assertEquals(1, container.getChildCount());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams()).gravity);
        banner.hideBannerAd();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialReloadsWithGrowingDelayAfterFailedLoads() {
        StandInAds.fill = false;
        AppsFlyerInterstitial interstitial = AppsFlyerInterstitial.getInstance()
                .setUnitId("interstitial-unit").setAdListener(recorder).init(activity);
        // In this trace the first load fails at 0 ms, the second at 1000 ms and the third at 3000
        // ms, so the test expects reload delays of 1000 ms and then 2000 ms.
        idleFor(0);
        idleFor(999);
        assertEquals(1, Collections.frequency(recorder.events, "failed"));
        idleFor(1);
        assertEquals(2, Collections.frequency(recorder.events, "failed"));
        idleFor(1999);
        assertEquals(2, Collections.frequency(recorder.events, "failed"));
        idleFor(1);
        assertEquals(3, Collections.frequency(recorder.events, "failed"));

        // With fill on, 4000 ms more gives the next reload time to succeed before the ad is
        // checked for the level_end entry.
        StandInAds.fill = true;
        idleFor(4000);
        assertTrue(interstitial.hasInterstitialAd("level_end"));
        interstitial.showInterstitialAd("level_end");
        // The close callback is expected right after the show call, and a nonzero last-show time
        // must be recorded.
        assertTrue(recorder.events.contains("closed level_end"));
        assertTrue(interstitial.getLastShowInterstitialTime() > 0);
    }

    @Test
    public void rewardedVideoRewardsTheUser() {
        StandInAds.fill = true;
        AppsFlyerRewarded rewarded = AppsFlyerRewarded.getInstance()
                .setUnitId("rewarded-unit").setAdListener(recorder).init(activity);
        idleFor(0);
        assertTrue(rewarded.hasRewardedVideo("bonus"));
        rewarded.showRewardedVideo("bonus");
        assertTrue(recorder.events.contains("rewarded bonus"));
    }
}
