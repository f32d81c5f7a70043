/*
 * Builds an ExActionBar in a bare activity and reaches its parts by child position and by fixed
 * negative ids. It checks that an empty or null title or subtitle hides that text, and that a
 * resource title shows it again. It also checks which view each of the positive, negative and
 * neutral listeners is attached to, and that hiding the home button is separate from hiding the
 * whole button container.
 */
package tiny.lib.ui.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import fennevio.apps.touchblocker.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExActionBarTest {
    @Test
    public void titlesShowAndHideAndClicksReachTheirListeners() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ExActionBar bar = new ExActionBar(a);
        // The button container is taken as the second child of the bar's first child, and the home
        // button is its first child.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(1);
        // The bar gives its icon the id -3 and its title the id -2.
        View home = buttons.getChildAt(0), icon = bar.findViewById(-3);
        TextView title = bar.findViewById(-2), sub = (TextView) ((ViewGroup) title.getParent()).getChildAt(1);
        bar.setTitle("T");
        bar.setSubtitle("S");
        assertEquals("T|S", title.getText() + "|" + sub.getText());
        // VISIBLE is 0 while INVISIBLE and GONE have nonzero bits, so the OR equals VISIBLE only
        // if both views are visible.
        assertEquals(View.VISIBLE, title.getVisibility() | sub.getVisibility());
        bar.setSubtitle("");
        bar.setTitle(null);
        // An empty subtitle hides the view just as a null title does.
        assertEquals(View.GONE, sub.getVisibility());
        assertEquals(View.GONE, title.getVisibility());
        // Hiding does not clear the text, so "S" is still there.
        assertEquals("S", sub.getText().toString());
        bar.setTitleRes(R.string.app_name);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(a.getString(R.string.app_name), title.getText().toString());

        List<String> got = new ArrayList<>();
        // Each listener records whether the click came from its expected view: positive from home,
        // negative from the title and neutral from the icon.
        bar.setPositiveListener(v -> got.add("pos" + (v == home)));
        bar.setNegativeListener(v -> got.add("neg" + (v == title)));
        bar.setNeutralListener(v -> got.add("neu" + (v == icon)));
        home.performClick();
        title.performClick();
        icon.performClick();
        assertEquals("[postrue, negtrue, neutrue]", got.toString());

        bar.hideHomeButton();
        assertEquals(View.GONE, home.getVisibility());
        // Hiding the home button leaves its container visible, while hideButtons() hides the whole
        // container.
        assertEquals(View.VISIBLE, buttons.getVisibility());
        bar.hideButtons();
        assertEquals(View.GONE, buttons.getVisibility());
    }
}
