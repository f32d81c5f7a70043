/*
 * Every add and addSubMenu overload ends in addItem, which builds a MenuItemImpl with this menu as
 * its parent and inserts it into one ArrayList kept sorted by order. addSubMenu returns the new
 * item's own sub menu, so menus form a tree that findItem walks. Group calls, removal and lookup
 * walk that list. Shortcut, qwerty, intent option and close calls do nothing and return false or
 * 0.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Menu model behind MenuItemImpl: a list of items kept in their order. It is the sub menu of its
 * owner item, or a top menu when the owner is null. Header, icon, shortcut and intent calls store
 * nothing.
 */
public final class MenuImpl implements SubMenu, Iterable<MenuItemImpl> {
    private final Context context;
    private final MenuItemImpl owner;
    /**
     * Sorted by order; items with equal order stay in the order they were added.
     */
    private final ArrayList<MenuItemImpl> items = new ArrayList<MenuItemImpl>();

    public MenuImpl(Context context, MenuItemImpl owner) {
        this.context = context;
        this.owner = owner;
    }

    public final Context getContext() {
        return context;
    }

    public final MenuItemImpl getOwnerItem() {
        return owner;
    }

    @Override
    public final Iterator<MenuItemImpl> iterator() {
        // This is the live list's iterator, so removing through it removes the item from the menu.
        return items.iterator();
    }

    /**
     * Inserts a new item after every item whose order is not greater than its own.
     */
    private MenuItemImpl addItem(int groupId, int itemId, int order) {
        MenuItemImpl item = new MenuItemImpl(this, itemId, groupId, order);
        // Walks back from the end past larger orders: with orders [0, 0, 1], a new order 0 item
        // stops at index 2, giving [0, 0, new, 1].
        int index = items.size();
        while (index > 0 && items.get(index - 1).getOrder() > order) {
            index--;
        }
        items.add(index, item);
        return item;
    }

    @Override
    public final MenuItem add(CharSequence title) {
        // Group, id and order all default to 0, so such items keep the order in which they were
        // added.
        return add(0, 0, 0, title);
    }

    @Override
    public final MenuItem add(int titleRes) {
        return add(0, 0, 0, titleRes);
    }

    @Override
    public final MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return addItem(groupId, itemId, order).setTitle(title);
    }

    @Override
    public final MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return addItem(groupId, itemId, order).setTitle(titleRes);
    }

    @Override
    public final SubMenu addSubMenu(CharSequence title) {
        return addSubMenu(0, 0, 0, title);
    }

    @Override
    public final SubMenu addSubMenu(int titleRes) {
        return addSubMenu(0, 0, 0, titleRes);
    }

    /**
     * Returns the new item's own sub menu.
     */
    @Override
    public final SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        MenuItemImpl item = addItem(groupId, itemId, order);
        item.setTitle(title);
        return item.getSubMenuObject();
    }

    @Override
    public final SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        MenuItemImpl item = addItem(groupId, itemId, order);
        item.setTitle(titleRes);
        return item.getSubMenuObject();
    }

    @Override
    public final int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        // Adds no items and reports 0 added.
        return 0;
    }

    @Override
    public final void removeItem(int id) {
        // Removes only the first item with this id; later duplicates stay.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemId() == id) {
                items.remove(i);
                return;
            }
        }
    }

    @Override
    public final void removeGroup(int groupId) {
        // Walks backwards so a removal does not shift items that have not been checked yet.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getGroupId() == groupId) {
                items.remove(i);
            }
        }
    }

    @Override
    public final void clear() {
        items.clear();
    }

    /**
     * Only checkable is applied; exclusive is ignored.
     */
    @Override
    public final void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        for (MenuItemImpl item : items) {
            if (item.getGroupId() == group) {
                item.setCheckable(checkable);
            }
        }
    }

    @Override
    public final void setGroupVisible(int group, boolean visible) {
        for (MenuItemImpl item : items) {
            if (item.getGroupId() == group) {
                item.setVisible(visible);
            }
        }
    }

    @Override
    public final void setGroupEnabled(int group, boolean enabled) {
        for (MenuItemImpl item : items) {
            if (item.getGroupId() == group) {
                item.setEnabled(enabled);
            }
        }
    }

    /**
     * False for an empty menu.
     */
    @Override
    public final boolean hasVisibleItems() {
        for (MenuItemImpl item : items) {
            if (item.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches this menu and, depth first, the sub menus of its items.
     */
    @Override
    public final MenuItem findItem(int id) {
        // An item's sub menu is searched before the next item, so a match inside an earlier item's
        // sub menu wins over a later top-level item with the same id.
        for (MenuItemImpl item : items) {
            if (item.getItemId() == id) {
                return item;
            }
            MenuItem found = item.getSubMenuObject().findItem(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public final MenuItem getItem(int index) {
        // A bad index throws IndexOutOfBoundsException from the list.
        return items.get(index);
    }

    @Override
    public final void close() {
    }

    @Override
    public final boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return false;
    }

    @Override
    public final boolean isShortcutKey(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public final boolean performIdentifierAction(int id, int flags) {
        return false;
    }

    @Override
    public final void setQwertyMode(boolean isQwerty) {
    }

    /**
     * Header and icon setters store nothing and return this so calls can be chained.
     */
    @Override
    public final SubMenu setHeaderTitle(int titleRes) {
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(CharSequence title) {
        return this;
    }

    @Override
    public final SubMenu setHeaderIcon(int iconRes) {
        return this;
    }

    @Override
    public final SubMenu setHeaderIcon(Drawable icon) {
        return this;
    }

    @Override
    public final SubMenu setHeaderView(View view) {
        return this;
    }

    @Override
    public final void clearHeader() {
    }

    @Override
    public final SubMenu setIcon(int iconRes) {
        return this;
    }

    @Override
    public final SubMenu setIcon(Drawable icon) {
        return this;
    }

    /**
     * Returns the owner item, null for a top menu.
     */
    @Override
    public final MenuItem getItem() {
        return owner;
    }
}
