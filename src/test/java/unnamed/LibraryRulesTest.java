/*
 * Exercises small library helpers under Robolectric. FrameMarginBuilder places a view by its
 * margins, AppContext delivers app broadcasts and reports the package name, and AttributeUtils
 * resolves only reference attributes. PreferenceInjector needs addPreferencesFromResource on
 * annotated classes, and StringUtils.wikify wraps bare web addresses in anchors.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fennevio.apps.touchblocker.R;
import tiny.lib.misc.utils.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    /**
     * PreferenceActivity has addPreferencesFromResource, so the injector finds it for this class.
     */
    @InjectPreferences(title = "settings")
    public static class Settings extends PreferenceActivity {
    }

    /**
     * This class carries the annotation but lacks that method, which makes the injector's
     * constructor throw.
     */
    @InjectPreferences(title = "plain")
    static class NoPreferences {
    }

    @Test
    public void frameMarginsPlaceTheView() {
        FrameLayout frame = new FrameLayout(AppContext.getContext());
        View view = new View(AppContext.getContext());
        frame.addView(view, new FrameMarginBuilder(10, 20).setMargins(3, 4, 0, 0).getLayoutParams());
        // After measure and layout, the view's top-left corner equals the left and top margins 3
        // and 4, and its height is the builder's 20.
        frame.measure(100, 100);
        frame.layout(0, 0, 100, 100);
        assertEquals(3, view.getLeft());
        assertEquals(4, view.getTop());
        assertEquals(20, view.getHeight());
    }

    @Test
    public void appContextReceivesTheAppsBroadcasts() {
        boolean[] received = {false};
        AppContext.registerAppReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0] = true;
            }
        }, new IntentFilter("test.PING"));
        AppContext.getContext().sendBroadcast(new Intent("test.PING"));
        // The broadcast reaches the receiver only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received[0]);
        assertEquals("fennevio.apps.touchblocker", AppContext.getPackageName());
    }

    @Test
    public void attributeResourceOnlyForReferences() {
        // "@drawable/ic_notify" is a reference, so its resource id comes back, while plain text
        // and a null attribute set both give 0.
        assertEquals(R.drawable.ic_notify, AttributeUtils.getAndroidAttributeResource(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@drawable/ic_notify").build(), "src"));
        assertEquals(0, AttributeUtils.getAndroidAttributeResource(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "plain").build(), "text"));
        assertEquals(0, AttributeUtils.getAndroidAttributeResource(null, "src"));
    }

    @Test
    public void preferenceInjectorNeedsAddPreferencesFromResource() {
        assertNotNull(new PreferenceInjector(Settings.class).addPreferencesMethod);
        // Object is not annotated, so the method is left null without an error; only an annotated
        // class without the method throws.
        assertNull(new PreferenceInjector(Object.class).addPreferencesMethod);
        try {
            new PreferenceInjector(NoPreferences.class);
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void wikifyLinksOnlyBareAddresses() {
        // Each bare address is wrapped in an anchor, and text already inside an anchor is left as
        // it is.
        assertEquals("see <a href=\"https://a.b/c\">https://a.b/c</a> and <a href=\"http://x.y\">http://x.y</a>",
                StringUtils.wikify("see https://a.b/c and <a href=\"http://x.y\">http://x.y</a>"));
    }
}
