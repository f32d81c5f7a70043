/*
 * Shows tooltips in a TooltipView and checks how long they stay. showTooltip() attaches the
 * tooltip's view as a child, which is removed after exactly 3000 ms of main-looper time or as soon
 * as the view is tapped.
 */
package tiny.lib.ui.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TooltipViewTest {
    @Test
    public void tooltipShowsThenHidesAfterPolicyTimeOrOnTap() {
        Application app = RuntimeEnvironment.getApplication();
        TooltipView tv = new TooltipView(app);
        View anchor = new View(app);
        Tooltip t = new Tooltip(new TextView(app), anchor);
        tv.showTooltip(t);
        assertSame(tv, t.view.getParent());
        // At 2999 ms the view is still attached, and 1 ms more detaches it, so the cutoff is 3000
        // ms after showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertSame(tv, t.view.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertNull(t.view.getParent());

        Tooltip tap = new Tooltip(new TextView(app), anchor);
        tv.showTooltip(tap);
        tap.view.performClick();
        // A child count of 0 shows that the tap removed the second tooltip and that nothing of the
        // first was left.
        assertEquals(0, tv.getChildCount());
    }
}
