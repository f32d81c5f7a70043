/*
 * Subclasses AlertDialog so that canDismiss() returns a switchable flag. The test then checks two
 * things: how setContent() places a view in the dialog_content container, and that the positive
 * button finishes the activity only while canDismiss() returns false.
 */
package tiny.lib.ui.widget;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import fennevio.apps.touchblocker.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {
    public static class Sub extends AlertDialog {
        /**
         * The flag starts true, so the first positive click must leave the dialog open.
         */
        boolean keep = true;

        @Override
        protected boolean canDismiss() {
            return keep;
        }
    }

    @Test
    public void positiveClosesOnlyWhenCanDismissIsFalseAndContentShowsOrHides() {
        Sub d = Robolectric.buildActivity(Sub.class).setup().get();
        View content = d.findViewById(R.id.dialog_content);
        TextView v = new TextView(d);
        d.setContent(v);
        assertEquals(View.VISIBLE, content.getVisibility());
        // The view is added directly under the content container, which becomes visible.
        assertSame(content, v.getParent());
        d.setContent(null);
        assertEquals(View.GONE, content.getVisibility());
        // Passing null removes the earlier child as well as hiding the container.
        assertNull(v.getParent());
        View ok = d.findViewById(R.id.dialog_button_positive);
        ok.performClick();
        assertFalse(d.isFinishing());
        d.keep = false;
        // Once canDismiss() returns false, the same click finishes the activity.
        ok.performClick();
        assertTrue(d.isFinishing());
    }
}
