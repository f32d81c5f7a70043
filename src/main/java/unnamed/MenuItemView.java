package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A view bound to a MenuItemImpl. The item pushes its changes here so the view follows it.
 */
public interface MenuItemView {
    void setItemTitle(String title);

    void setItemIcon(Drawable icon);

    void setItemVisible(boolean visible);

    void setChecked(boolean checked);

    void setEnabled(boolean enabled);

    /**
     * Redraws the view from its current state.
     */
    void update();

    /**
     * Closes the sub menu popup this view opened, if it is showing.
     */
    void hideSubMenu();
}
