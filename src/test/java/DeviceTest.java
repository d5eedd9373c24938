/*
 * Covers device helpers under Robolectric: the launch mask adds one view with a background to a
 * given root and leaves it after fading out on the main looper, and DeviceUtils parses JSON to a
 * map and reads stored strings.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import app.device.DeviceUtils;
import app.device.LaunchMaskOverlay;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    @Test
    public void launchMaskCoversTheGameThenFadesOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        LaunchMaskOverlay.getInstance().attachTo(activity, root);
        assertEquals(1, root.getChildCount());
        assertNotNull(root.getChildAt(0).getBackground());

        LaunchMaskOverlay.getInstance().fadeOutAndRemove();
        // The fade is posted to the main looper, and advancing its clock one second lets the
        // animation end and the mask leave the root.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void mediationSettingsParseToAMapOfNamedValues() {
        // Three keys go in and two come out: the empty key is dropped, and the number 3 comes back
        // as the string "3". Text that isn't JSON, or an empty string, gives null rather than an
        // empty map.
        Map<String, String> units = DeviceUtils.parseJsonToMap("{\"banner\":\"unit-1\",\"\":\"x\",\"level\":3}");
        assertEquals(2, units.size());
        assertEquals("unit-1", units.get("banner"));
        assertEquals("3", units.get("level"));
        assertNull(DeviceUtils.parseJsonToMap("not json"));
        assertNull(DeviceUtils.parseJsonToMap(""));
    }

    @Test
    public void aStringNeverStoredReadsAsItsDefault() {
        Context context = RuntimeEnvironment.getApplication();
        // A key with nothing stored under it returns the default passed in.
        assertEquals("fallback", DeviceUtils.getByKey(context, "never-stored", "fallback"));
    }
}
