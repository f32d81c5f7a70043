/*
 * Callback interface that receives the MenuItem that was selected.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuItemSelectedListener {
    void onMenuItemSelected(MenuItem item);
}
