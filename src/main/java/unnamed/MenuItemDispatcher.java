package unnamed;

import android.view.MenuItem;

/**
 * Receives a menu item that a bar or button passes on.
 */
public interface MenuItemDispatcher {
    void dispatchMenuItemSelected(MenuItem menuItem);
}
