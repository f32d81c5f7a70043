/*
 * Drives the configuration screen for pattern 0 in two sessions over one saved template. The first
 * session checks the loaded zone width and the second zone's label, then cancels. The second
 * session drags the first zone's edge, switches the second label to active and confirms. The test
 * then reads the template back from the database and checks that the cache entry for id 0 was
 * replaced.
 */
package fennevio.apps.touchblocker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class ConfigureTest {
    final Application app = RuntimeEnvironment.getApplication();

    ConfigureActivity start() {
        // The activity picks its template by this extra, and 0 matches the template saved in the
        // test.
        Intent i = new Intent(app, ConfigureActivity.class).putExtra("fennevio.apps.touchblocker.EXTRA_PATTERN_ID", 0);
        // setup() runs the activity through create, start, resume and visible, so its views are
        // laid out and getWidth() returns real sizes.
        return Robolectric.buildActivity(ConfigureActivity.class, i).setup().get();
    }

    static void touch(ConfigureActivity c, View v, int action, int x, int y) {
        // Idling the main looper runs any layout work the touch posted, so the next getWidth()
        // sees the new size.
        c.onTouch(v, MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void configureLoadsResizesTogglesAndSaves() {
        TemplateDatabase db = new TemplateDatabase(app);
        db.saveTemplate(new Template(0, new DeadZone(4, 2, 150, 400), null, null, null));
        ConfigureActivity c = start();
        View z1 = c.findViewById(R.id.deadzone1);
        assertEquals(150, z1.getWidth());
        assertEquals("Inactive", ((TextView) c.findViewById(R.id.textview2)).getText().toString());
        c.findViewById(R.id.buttonCancel).performClick();
        assertTrue(c.isFinishing());

        // The cached object is taken before the second session, so the assertNotSame further down
        // shows that saving put a new object in the cache.
        Template cached = TemplateCache.get(app, 0);
        c = start();
        z1 = c.findViewById(R.id.deadzone1);
        touch(c, z1, MotionEvent.ACTION_DOWN, 140, 200); // on the right edge
        // The expected size afterwards is width 220 and height 300, the move point itself rather
        // than 150 + (220 - 140) = 230, so the dragged edge follows the pointer.
        touch(c, z1, MotionEvent.ACTION_MOVE, 220, 300);
        touch(c, z1, MotionEvent.ACTION_UP, 220, 300);
        assertEquals(220, z1.getWidth());
        TextView label2 = c.findViewById(R.id.textview2);
        label2.performClick();
        assertEquals("Active", label2.getText().toString());
        c.findViewById(R.id.buttonOk).performClick();
        assertTrue(c.isFinishing());

        Template t = db.loadTemplate(0);
        DeadZone a = t.getDeadZone(0), b = t.getDeadZone(1);
        assertEquals(220, a.width);
        assertEquals(300, a.height);
        // Zone 0 keeps its saved position 4,2 and takes only the new size.
        assertEquals(4, a.horizontal);
        assertEquals(2, a.vertical);
        // Zone 1 was never saved, so its horizontal value of 5 comes from switching its label to
        // active.
        assertEquals(5, b.horizontal);
        assertNull(t.getDeadZone(2));
        assertNotSame(cached, TemplateCache.get(app, 0));
        // TemplateCache is static, so the entry for id 0 is dropped to keep it out of later tests.
        TemplateCache.invalidate(0);
    }
}
