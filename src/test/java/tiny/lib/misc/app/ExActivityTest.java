/*
 * Checks that ExActivity sets its content from @ContentLayout and fills @InjectView fields by
 * resource name after setup. Fields declared in a superclass are filled too, even private ones.
 * click = true routes clicks to the activity's onClick. A field whose view is absent from the
 * layout, or whose name matches no id, keeps its initial value.
 */
package tiny.lib.misc.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fennevio.apps.touchblocker.R;
import unnamed.ContentLayout;
import unnamed.InjectView;

@RunWith(RobolectricTestRunner.class)
public class ExActivityTest {
    /**
     * This object is a sentinel: assertSame against it shows that injection left a field untouched
     * instead of writing null into it.
     */
    static final Object KEPT = new Object();

    /**
     * Layouts and ids are named as strings and resolved to resource ids when the activity starts.
     */
    @ContentLayout(name = "R.layout.seek_dialog")
    public static class Base extends ExActivity {
        @InjectView(name = "R.id.seek_bar")
        private SeekBar seekBar;
        View clicked;

        @Override
        public void onClick(View view) {
            clicked = view;
        }
    }

    public static class Screen extends Base {
        /**
         * click = true makes the activity the button's click listener, so performClick lands in
         * Base.onClick.
         */
        @InjectView(name = "R.id.buttonSeekOk", click = true)
        Button ok;
        /**
         * deadzone1 is a real id that is not in this layout, so no view is found for it.
         */
        @InjectView(name = "R.id.deadzone1")
        Object notInLayout = KEPT;
        @InjectView(name = "R.id.no_such_view")
        Object unknownName = KEPT;
    }

    @Test
    public void contentLayoutFieldsAndClicks() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // The private field declared in Base is filled, so injection walks up the class hierarchy.
        assertSame(screen.findViewById(R.id.seek_bar), ((Base) screen).seekBar);
        assertEquals(R.id.buttonSeekOk, screen.ok.getId());
        // No action bar is expected for this layout, so actionBar stays null.
        assertNull(screen.actionBar);
        screen.ok.performClick();
        assertSame(screen.ok, screen.clicked);
    }

    @Test
    public void missingViewOrUnknownNameLeavesField() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertSame(KEPT, screen.notInLayout);
        assertSame(KEPT, screen.unknownName);
    }
}
