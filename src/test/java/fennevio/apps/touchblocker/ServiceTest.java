/*
 * Drives ReadCompService by starting it with action intents and running the main looper, then
 * inspects what it left behind. The checks cover overlay windows from the window manager shadow,
 * Prefs values, toasts, sent broadcasts and sensor listeners. Tests share the static Prefs and
 * TemplateCache, so each test sets the values it relies on and invalidates the cache entries it
 * uses.
 */
package fennevio.apps.touchblocker;

import static android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.*;
import android.os.Looper;
import android.view.*;
import android.view.WindowManager.LayoutParams;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import tiny.lib.misc.ImplementationRegistry;
import tiny.lib.misc.utils.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    static final String P = "fennevio.apps.touchblocker.";
    static final String ENABLE = P + "ACTION_ENABLE_DEAD_ZONE ";
    final Application app = RuntimeEnvironment.getApplication();

    /** Runs the pending service starts, then the broadcasts they sent. */
    static ReadCompService run() {
        ReadCompService s = Start.runServices();
        // Broadcasts and toasts sent during the service starts are delivered through the main
        // looper, so it is idled before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    static ReadCompService send(String action, Boolean touchable) {
        Application app = RuntimeEnvironment.getApplication();
        Intent i = new Intent(app, ReadCompService.class).setAction(action);
        // A null leaves the extra out entirely; the second and third sends in the enable test rely
        // on that.
        if (touchable != null) i.putExtra(P + "EXTRA_TOUCHABLE", touchable);
        app.startService(i);
        return run();
    }

    /** The service's windows: the overlays, without the activities' and popups' windows. */
    static List<View> overlays() {
        WindowManager wm = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        List<View> out = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews())
            if (lp(v).type == LayoutParams.TYPE_APPLICATION_OVERLAY) out.add(v);
        return out;
    }

    static LayoutParams lp(View v) {
        return (LayoutParams) v.getLayoutParams();
    }

    static int color(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void appStartHoldsContextAndRegistersUtils() {
        assertTrue(ImplementationRegistry.newInstance(UtilsContract.class) instanceof UtilsImplementation);
        assertSame(app, AppContext.getContext());
    }

    @Test
    public void enableTogglesZoneWindowsOfCurrentPattern() {
        // Dropping the cached template first makes the service read the template saved on the next
        // line rather than an earlier one.
        TemplateCache.invalidate(1);
        Prefs.setPatternId(1);
        // Only slots 0 and 2 hold zones, so two overlays are expected: position 4,2 gives left and
        // top gravity, and 5,3 gives right and bottom.
        new TemplateDatabase(app).saveTemplate(new Template(1, new DeadZone(4, 2, 200, 300), null, new DeadZone(5, 3, 120, 80), null));
        send(ENABLE, true);
        assertTrue(Prefs.isDeadZoneEnabled());
        List<View> v = overlays();
        assertEquals(2, v.size());
        LayoutParams a = lp(v.get(0)), b = lp(v.get(1));
        assertEquals(200, a.width);
        assertEquals(300, a.height);
        assertEquals(Gravity.LEFT | Gravity.TOP, a.gravity);
        assertEquals(120, b.width);
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, b.gravity);
        // With EXTRA_TOUCHABLE set to true the overlay carries FLAG_NOT_TOUCHABLE, so touches pass
        // through to whatever lies beneath it.
        assertNotEquals(0, a.flags & FLAG_NOT_TOUCHABLE);
        assertEquals("Dead zone enabled", ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The action-bar update is the last broadcast, sent after the toggle.
        assertEquals(P + "ACTION_UPDATE_ACTION_BAR", sent.get(sent.size() - 1).getAction());

        // A second enable action while the zone is on switches it off and removes every overlay.
        send(ENABLE, null);
        assertFalse(Prefs.isDeadZoneEnabled());
        assertTrue(overlays().isEmpty());
        assertEquals("Dead zone disabled", ShadowToast.getTextOfLatestToast());

        // No extra: blocking, and in show mode 0 a blocking zone is not shown
        send(ENABLE, null);
        View z = overlays().get(0);
        assertEquals(0, lp(z).flags & FLAG_NOT_TOUCHABLE);
        assertEquals(0, color(z));
        // The change-touch action updates the existing window in place, so the LayoutParams and
        // background of the same view z show the new state.
        send(P + "ACTION_CHANGE_TOUCH", true);
        assertNotEquals(0, lp(z).flags & FLAG_NOT_TOUCHABLE);
        assertEquals(0x80FF0000, color(z));
        // The cached template for id 1 is dropped so it does not leak into other tests.
        TemplateCache.invalidate(1);
    }

    @Test
    public void shakeRunsItsActionOnceAndClearedBitRemovesIt() {
        SensorManager sm = app.getSystemService(SensorManager.class);
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(acc);
        // These control bits and shake action are set before the change-control action, which then
        // registers the service as the accelerometer listener without posting any notification.
        Prefs.setControlMethods(0x10);
        Prefs.setShakeAction(1);
        ReadCompService s = send(P + "ACTION_CHANGE_CONTROL", null);
        assertTrue(shadowOf(sm).hasListener(s));
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());

        // The first reading has magnitude 9.8, about gravity at rest, and each later reading has
        // 30 on one axis.
        float[][] readings = {{0, 9.8f, 0}, {30, 0, 0}, {0, 30, 0}, {0, 0, 30}};
        for (float[] r : readings) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(r).build());
            // Advancing 500 ms of looper time after each event spaces the three strong readings
            // 500 ms apart.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // two toggles: the weak reading ran nothing, of three shakes 500 ms apart the second was in the gap
        assertEquals(2, ShadowToast.shownToastCount());

        // With every control bit cleared, the change-control action unregisters the listener.
        Prefs.setControlMethods(0);
        send(P + "ACTION_CHANGE_CONTROL", null);
        assertFalse(shadowOf(sm).hasListener(s));
    }
}
