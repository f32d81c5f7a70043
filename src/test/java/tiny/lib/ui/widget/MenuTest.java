/*
 * Covers menus built from XML resources and the widgets that show them. MenuPopup inflates a
 * resource into a MenuImpl, including groups, checkable items and items in submenus. Its popup
 * list shows one row per visible item with check marks and closes when a row is tapped.
 * ExActionBarButton keeps a checked group exclusive and opens a popup window for a submenu. Popup
 * windows are counted through the window manager shadow.
 */
package tiny.lib.ui.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import fennevio.apps.touchblocker.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import unnamed.MenuImpl;
import unnamed.MenuItemImpl;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * JUnit creates a fresh instance for each test, so every test gets a new activity and empty
     * result lists.
     */
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    List<MenuItem> got = new ArrayList<>(), clicked = new ArrayList<>();

    /**
     * These are all windows added through the activity's window manager, which lets the tests
     * count popups opened by a button.
     */
    List<View> views() {
        return ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
    }

    @Test
    public void inflatesItemsGroupsAndSubMenus() {
        MenuImpl m = new MenuPopup(a, R.menu.settings_options).getMenu();
        // settings_options has five top-level items, with app_exit fifth.
        assertEquals(5, m.size());
        assertEquals(R.id.app_exit, m.getItem(4).getItemId());
        assertFalse(m.getItem(0).isCheckable());
        SubMenu sub = m.addSubMenu(0, 7, 9, "more");
        new MenuInflater(a).inflate(R.menu.toasts, sub);
        // findItem on the parent menu finds items inflated into its submenu, so the lookup reaches
        // into submenus.
        MenuItem off = m.findItem(R.id.toasts_disabled);
        assertEquals(a.getString(R.string.toasts_disabled), off.getTitle());
        assertEquals(R.id.toasts_group, off.getGroupId());
        assertTrue(off.isCheckable());
        assertSame(sub, m.findItem(7).getSubMenu());
        // findItem returns null for an id that is in neither inflated resource.
        assertNull(m.findItem(R.id.show_preview_deadzone));
    }

    @Test
    public void tappedItemReachesListenerAndPopupCloses() {
        MenuPopup p = new MenuPopup(a, R.menu.toasts);
        p.getMenu().findItem(R.id.toasts_disabled).setChecked(true);
        // An invisible item gets no row, so the list below has two children, not three.
        p.getMenu().add("hidden").setVisible(false);
        p.getMenu().findItem(R.id.toasts_disabled).setOnMenuItemClickListener(clicked::add);
        p.setOnMenuItemSelectedListener(got::add);
        p.show(a.getWindow().getDecorView());
        assertTrue(p.isShowing());
        ViewGroup list = (ViewGroup) p.getContentView();
        assertEquals(2, list.getChildCount());
        assertFalse(((CheckedTextView) list.getChildAt(0)).isChecked());
        assertTrue(((CheckedTextView) list.getChildAt(1)).isChecked());
        // The first row has no item listener, so tapping it reaches the popup's selection listener
        // and closes the popup.
        list.getChildAt(0).performClick();
        assertFalse(p.isShowing());
        assertEquals(R.id.toasts_enabled, got.get(0).getItemId());
        p.show(a.getWindow().getDecorView());
        // The second row's own listener returns the result of List.add, which is true, so the item
        // counts as handled and the selection listener is not called; got stays at size 1.
        list.getChildAt(1).performClick();
        assertEquals(1, got.size());
        assertEquals(R.id.toasts_disabled, clicked.get(0).getItemId());
    }

    @Test
    public void groupedButtonUnchecksSiblings() {
        MenuImpl m = new MenuPopup(a, R.menu.blocked_zones).getMenu();
        m.getItem(0).setChecked(true);
        ExActionBarButton b0 = new ExActionBarButton(a, (MenuItemImpl) m.getItem(0), R.attr.actionBarButtonStyle);
        ExActionBarButton b1 = new ExActionBarButton(a, (MenuItemImpl) m.getItem(1), R.attr.actionBarButtonStyle);
        b1.setItemCallback(got::add);
        // This listener returns !add, which is false, so the click is not consumed and the
        // button's callback also receives it; after two clicks each list holds 2 entries.
        m.getItem(1).setOnMenuItemClickListener(i -> !clicked.add(i));
        assertTrue(b0.isChecked());
        b1.performClick();
        // Clicking a checked button again leaves it checked, and checking b1 unchecks b0 and its
        // item because both are in one group.
        b1.performClick();
        assertTrue(b1.isChecked() && m.getItem(1).isChecked());
        assertFalse(b0.isChecked() || m.getItem(0).isChecked());
        assertEquals(2, got.size());
        assertEquals(2, clicked.size());
    }

    @Test
    public void subMenuButtonOpensPopupAndReportsChoice() {
        MenuImpl m = new MenuImpl(a, null);
        new MenuInflater(a).inflate(R.menu.blocked_zones, m.addSubMenu("zones"));
        // The first item of m is the submenu's owner item, so its button opens a popup instead of
        // checking itself.
        MenuItemImpl owner = (MenuItemImpl) m.getItem(0);
        ExActionBarButton b = new ExActionBarButton(a, owner, R.attr.actionBarButtonStyle);
        a.setContentView(b);
        b.setItemCallback(got::add);
        int w = views().size();
        // The first click adds one popup window, the second click removes it, and the third opens
        // it again.
        b.performClick();
        assertEquals(w + 1, views().size());
        b.performClick();
        assertEquals(w, views().size());
        b.performClick();
        // The list is the first child of the first child of the popup's root view.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) views().get(w)).getChildAt(0)).getChildAt(0);
        list.getChildAt(1).performClick();
        assertEquals(w, views().size());
        // The callback saw the owner item twice before the chosen item, which is also marked
        // checked, and picking a row closed the popup.
        assertEquals(List.of(owner, owner, m.findItem(R.id.always_show_deadzone)), got);
        assertTrue(got.get(2).isChecked());
    }
}
