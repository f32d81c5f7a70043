/*
 * Round-trips templates through TemplateDatabase using a fresh Robolectric database for each test.
 * A later save for an id replaces the earlier one, and large widths and heights survive storage.
 * DeadZone's two-int constructor unpacks packed values. Ids with nothing saved load a default
 * first zone, and an empty template is refused.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.res.Configuration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplateDatabaseTest {
    final TemplateDatabase db = new TemplateDatabase(RuntimeEnvironment.getApplication());

    static void assertZone(DeadZone z, int horizontal, int vertical, int width, int height) {
        // The four fields are compared as one array, so a failure shows every value at once.
        assertArrayEquals(new int[] {horizontal, vertical, width, height}, new int[] {z.horizontal, z.vertical, z.width, z.height});
    }

    @Test
    public void saveLoadRoundTripKeepsZonesAndLatestSave() {
        // Saving a template that holds at least one zone returns true.
        assertTrue(db.saveTemplate(new Template(5, new DeadZone(4, 2, 10, 20), null, null, null)));
        // a width above 32767 fills the sign bit of the packed int; a height of 65535 the whole low half
        assertTrue(db.saveTemplate(new Template(5, null, new DeadZone(5, 3, 40000, 65535), new DeadZone(1, 1, 300, 200), null)));
        // The second save replaced the first, so slot 0 from the first save is gone.
        Template t = db.loadTemplate(5);
        assertNull(t.getDeadZone(0));
        assertZone(t.getDeadZone(1), 5, 3, 40000, 65535);
        assertZone(t.getDeadZone(2), 1, 1, 300, 200);
        assertNull(t.getDeadZone(3));
        // Each int packs two values, high 16 bits first: (4 << 16) | 2 gives horizontal 4 and
        // vertical 2, and (640 << 16) | 1080 gives width 640 and height 1080.
        assertZone(new DeadZone((4 << 16) | 2, (640 << 16) | 1080), 4, 2, 640, 1080);
    }

    @Test
    public void defaultsPerIdAndEmptyTemplateRefused() {
        // An all-null template is refused with false and nothing is stored, so id 0 still loads
        // its default of 4,2,200,300.
        assertFalse(db.saveTemplate(new Template(0, null, null, null, null)));
        assertZone(db.loadTemplate(0).getDeadZone(0), 4, 2, 200, 300);
        assertZone(db.loadTemplate(1).getDeadZone(0), 1, 2, 300, 200);
        assertZone(db.loadTemplate(2).getDeadZone(0), 5, 1, 200, 300);
        Configuration cfg = RuntimeEnvironment.getApplication().getResources().getConfiguration();
        // The default for id 3 takes its size from the screen width and height in dp of the
        // current configuration.
        assertZone(db.loadTemplate(3).getDeadZone(0), 4, 2, cfg.screenWidthDp, cfg.screenHeightDp);
        // Defaults fill only the first zone slot.
        assertNull(db.loadTemplate(0).getDeadZone(1));
    }
}
