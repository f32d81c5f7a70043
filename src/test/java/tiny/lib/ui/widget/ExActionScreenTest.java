/*
 * Adds five plain views to an ExActionScreen and checks how it splits them into ExActionScreenRow
 * children. In the default configuration it makes rows of two. After a switch to landscape and a
 * configuration change, it regroups the same views into rows of three.
 */
package tiny.lib.ui.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExActionScreenTest {
    /**
     * Encodes the layout as text, where each '|' starts a row and each digit is a view's index in
     * insertion order, so "|01|23|4" means rows of 2, 2 and 1.
     */
    static String rows(ExActionScreen s, List<View> views) {
        StringBuilder b = new StringBuilder();
        for (int r = 0; r < s.getChildCount(); r++) {
            b.append('|');
            for (View v : ((ExActionScreenRow) s.getChildAt(r)).getViews()) {
                b.append(views.indexOf(v));
                // The screen is each view's great-grandparent, so every view sits inside one
                // wrapper within its row.
                assertSame(s, v.getParent().getParent().getParent());
            }
        }
        return b.toString();
    }

    @Test
    public void fillsRowsOfTwoThenThreeAfterRotation() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ExActionScreen s = new ExActionScreen(a);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            views.add(new View(a));
            s.addView(views.get(i));
        }
        assertEquals("|01|23|4", rows(s, views));
        // The +land qualifier switches orientation, and dispatching the new configuration makes
        // the screen rebuild its rows from the same five views.
        RuntimeEnvironment.setQualifiers("+land");
        s.dispatchConfigurationChanged(a.getResources().getConfiguration());
        assertEquals("|012|34", rows(s, views));
    }
}
