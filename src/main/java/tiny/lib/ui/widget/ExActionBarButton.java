/*
 * Button that stands for one menu item in an action bar and keeps its look in step with that item.
 * The constructor copies the item's visibility, icon, title, checked and enabled state, and
 * registers the button with the item through bindActionView and setMenuItemView. It also
 * implements the setItem* callbacks. A click closes other open sub menus, applies the item's check
 * rules, and then either opens a MenuPopup for the sub menu or reports the item. Choices made in
 * that popup come back through onMenuItemSelected and are passed to the item callback.
 */
package tiny.lib.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import tiny.lib.misc.utils.StringUtils;

import unnamed.MenuItemDispatcher;
import unnamed.MenuItemImpl;
import unnamed.MenuItemSelectedListener;
import unnamed.MenuItemView;

/**
 * A button for a menu item of an ExActionBar.
 * Shows the item's sub menu on click.
 */
public class ExActionBarButton extends ExCompoundButton implements MenuItemView, View.OnClickListener, MenuItemSelectedListener {

    private Typeface normalTypeface;
    private Typeface boldTypeface;
    /**
     * Popup currently in use. Once created, subMenuView holds the same popup, and both are reused
     * across clicks.
     */
    private MenuPopup currentMenuView;
    private MenuPopup subMenuView;

    private MenuItemDispatcher menuListener;
    private MenuItemSelectedListener itemCallback;

    /**
     * Package-visible item this button represents; never reassigned after construction.
     */
    MenuItemImpl menuItem;

    /**
     * Creates a menu item view.
     * @param context The containing context.
     * @param menuItem The menu item associated with this button.
     * @param style The style attribute used for the button and its layout parameters.
     */
    public ExActionBarButton(Context context, MenuItemImpl menuItem, int style) {
        super(context, style, menuItem.isCheckable());
        setLayoutParams(StyleHelper.createLayoutParams(getContext(), style));
        this.menuItem = menuItem;
        this.menuItem.bindActionView(this);
        boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
        normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        setVisibility(menuItem.isVisible() ? View.VISIBLE : View.GONE);
        setClickable(true);
        setIcon(menuItem.getIcon());
        this.menuItem.setMenuItemView(this);
        setText(menuItem.getTitle());
        // menuItem is already assigned at this point, so the overridden setChecked applies the
        // group rule: a checked item in a group above zero unchecks its siblings.
        setChecked(menuItem.isChecked());
        if (!StringUtils.isEmpty(menuItem.getTitle())) {
            // Padding in pixels, added only for buttons that show a title.
            setPadding(12, 0, 10, 0);
        }
        setEnabled(menuItem.isEnabled());
        // Goes to the superclass because this class's own setOnClickListener ignores its argument.
        super.setOnClickListener(this);
    }

    public final void setItemCallback(MenuItemSelectedListener itemCallback) {
        this.itemCallback = itemCallback;
    }

    public final void setMenuListener(MenuItemDispatcher menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * This button does not accept a manual click listener; the call is ignored.
     */
    @Override
    @Deprecated
    public void setOnClickListener(OnClickListener listener) {
    }

    private void notifyItemSelected() {
        // invoke() returning true counts as handled and skips the callback, so the callback only
        // hears about items whose invoke() returns false.
        if (!menuItem.invoke() && itemCallback != null) {
            itemCallback.onMenuItemSelected(menuItem);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // menuItem is null until the constructor assigns it, so any earlier call skips this block.
        // When a grouped item is checked, every other item of the parent menu is unchecked,
        // whatever its group. For example, with A, B and C in one menu, checking B unchecks A and
        // C.
        if (menuItem != null && menuItem.getGroupId() > 0 && checked) {
            for (MenuItemImpl item : menuItem.getParentMenu()) {
                if (!item.equals(menuItem)) {
                    item.setChecked(false);
                }
            }
        }
        super.setChecked(checked);
    }

    @Override
    public final void setItemVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public final void setItemTitle(String title) {
        setText(title);
    }

    @Override
    public final void setItemIcon(Drawable icon) {
        setIcon(icon);
    }

    @Override
    public final void hideSubMenu() {
        // Dismisses the sub menu popup only when one exists and is showing.
        if (currentMenuView != null && currentMenuView.isShowing()) {
            currentMenuView.dismiss();
        }
    }

    @Override
    public final void onMenuItemSelected(MenuItem menuItem) {
        // A choice in the sub menu also checks this button's own item when that item is checkable.
        // The chosen item then follows radio rules in a group above zero, where it can be checked
        // but never unchecked. Otherwise it toggles, so a checked ungrouped item becomes
        // unchecked.
        if (this.menuItem.isCheckable() && !this.menuItem.isChecked()) {
            this.menuItem.setChecked(true);
        }
        if (menuItem.isCheckable()) {
            if (menuItem.getGroupId() > 0) {
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(!menuItem.isChecked());
                }
            } else {
                menuItem.setChecked(!menuItem.isChecked());
            }
        }
        if (itemCallback != null) {
            itemCallback.onMenuItemSelected(menuItem);
        }
    }

    @Override
    public void onClick(View v) {
        // Closes the sub menu of the item that owns this button's menu, if there is one.
        if (menuItem.getParentMenu() != null && menuItem.getParentMenu().getOwnerItem() != null) {
            menuItem.getParentMenu().getOwnerItem().dismissSubMenu();
        }
        // A second click while this button's popup is showing only closes it.
        if (currentMenuView != null && currentMenuView.isShowing()) {
            currentMenuView.dismiss();
            return;
        }
        for (MenuItemImpl item : menuItem.getParentMenu()) {
            item.dismissSubMenu();
        }
        // Check rules: a grouped item is checked when unchecked and left alone when already
        // checked; an ungrouped checkable item toggles.
        if (menuItem.isCheckable()) {
            if (menuItem.getGroupId() > 0) {
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(!menuItem.isChecked());
                    // When a grouped item with a sub menu is newly checked, the first checked
                    // entry of that sub menu is reported to the callback and the click ends there,
                    // without invoking this item or opening the popup. If no entry is checked, the
                    // click falls through.
                    if(menuItem.getSubMenuObject() != null) {
                        for(MenuItemImpl item : menuItem.getSubMenuObject()) {
                            if(item.isChecked()) {
                                if(itemCallback != null) {
                                    itemCallback.onMenuItemSelected(item);
                                }
                                return;
                            }
                        }
                    }
                }
            } else {
                menuItem.setChecked(!menuItem.isChecked());
            }
        }
        if (menuItem.hasSubMenu()) {
            notifyItemSelected();
            if (menuListener != null) {
                menuListener.dispatchMenuItemSelected(menuItem);
            }
            // The popup is created once, on the first sub menu click, and reused afterwards.
            if (currentMenuView == null) {
                subMenuView = new MenuPopup(getContext());
            }
            // Sets the sub menu again on each click and routes the popup's choices to
            // onMenuItemSelected.
            subMenuView.setMenu(menuItem.getSubMenuObject());
            subMenuView.setOnMenuItemSelectedListener(this);
            currentMenuView = subMenuView;
            currentMenuView.show(this);
        } else {
            notifyItemSelected();
        }
    }

}
