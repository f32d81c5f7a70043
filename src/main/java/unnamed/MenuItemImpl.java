/*
 * Implements Android's MenuItem for the custom MenuImpl menu. Each item owns a MenuImpl sub menu
 * from construction, created empty when none is given, so hasSubMenu tests its size rather than
 * null. The parent menu supplies the Context for the resource-id setters and for createSubMenu. A
 * view bound with setMenuItemView receives title, icon, checked, visible and enabled changes as
 * they are made, and refresh and dismissSubMenu reach it only while it is bound.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import tiny.lib.misc.ContextHolder;

/**
 * MenuItem backed by plain fields. Setters also push changes to a bound MenuItemView so the shown
 * item follows. Intent, shortcut, showAsAction, action view/provider and menu info calls store
 * nothing.
 */
public final class MenuItemImpl implements MenuItem {
    /**
     * Starts null until the first setTitle; after that it is never null, because setTitle turns
     * null into the empty string.
     */
    private String                          title;
    private String titleCondensed;
    private Drawable                        icon;
    /**
     * Only recorded: setChecked does not consult it, and it is not pushed to the bound view.
     */
    private boolean                         checkable = false;
    private boolean                         checked   = false;
    private boolean                         visible   = true;
    private boolean                         enabled   = true;
    private int                             itemId;
    private int                             groupId;
    private int                             order;
    private OnMenuItemClickListener         clickListener;
    private MenuImpl                        parentMenu;
    private MenuImpl                        subMenu;
    /**
     * Written only by bindActionView; getActionView still returns null.
     */
    private View  actionView;
    /**
     * Null until setMenuItemView; every push to it checks for null first.
     */
    private MenuItemView                    menuItemView;

    public MenuItemImpl(MenuImpl parent) {
        this(parent, 0, 0, 0);
    }

    public MenuItemImpl(MenuImpl parent, int id, int groupId, int order) {
        this(parent, null, id, groupId, order);
    }

    /**
     * Uses the given sub menu; passing null falls back to a new empty one.
     */
    public MenuItemImpl(MenuImpl parent, MenuImpl subMenu) {
        this(parent, subMenu, 0, 0, 0);
    }

    /**
     * When no sub menu is given, creates an empty MenuImpl owned by this item. It takes the
     * Context from the parent menu or, when there is no parent, from ContextHolder, so a
     * parentless item can still be built.
     */
    private MenuItemImpl(MenuImpl parentMenu, MenuImpl subMenu, int itemId, int groupId, int order) {
        this.itemId = itemId;
        this.groupId = groupId;
        this.order = order;
        this.parentMenu = parentMenu;
        this.subMenu = subMenu;
        if (this.subMenu == null) {
            this.subMenu = new MenuImpl((parentMenu != null) ? parentMenu.getContext() : ContextHolder.getContext(), this);
        }
    }

    @Override
    public final int getItemId() {
        return itemId;
    }

    public final MenuImpl getParentMenu() {
        return parentMenu;
    }

    @Override
    public final int getGroupId() {
        return groupId;
    }

    @Override
    public final int getOrder() {
        return order;
    }

    @Override
    public final MenuItem setTitle(CharSequence title) {
        // A null title recurses with the empty string, so neither the field nor the view receives
        // null.
        if (title != null) {
            this.title = title.toString();
            if (this.menuItemView != null) {
                this.menuItemView.setItemTitle(title.toString());
            }
        } else {
            setTitle("");
        }
        return this;
    }

    @Override
    public final MenuItem setTitle(int resId) {
        // Id 0 clears the title. Any other id is resolved through the parent menu's Context, so
        // this overload throws NullPointerException on an item without a parent menu.
        if (resId != 0) {
            setTitle(parentMenu.getContext().getString(resId));
        } else {
            setTitle("");
        }
        return this;
    }

    @Override
    public final CharSequence getTitle() {
        return this.title;
    }

    @Override
    public final MenuItem setTitleCondensed(CharSequence title) {
        // A null condensed title is ignored and the previous one kept, unlike setTitle, which
        // clears.
        if (title != null) {
            this.titleCondensed = title.toString();
        }
        return this;
    }

    @Override
    public final CharSequence getTitleCondensed() {
        return this.titleCondensed;
    }

    @Override
    public final MenuItem setIcon(Drawable icon) {
        this.icon = icon;
        if (this.menuItemView != null) {
            this.menuItemView.setItemIcon(icon);
        }
        return this;
    }

    @Override
    public final MenuItem setIcon(int iconResId) {
        // Id 0 leaves the icon unchanged. Other ids are loaded through the parent menu's
        // resources, which requires a parent menu.
        if (iconResId != 0) {
            setIcon(this.parentMenu.getContext().getResources().getDrawable(iconResId));
        }
        return this;
    }

    @Override
    public final Drawable getIcon() {
        return this.icon;
    }

    @Override
    public final MenuItem setIntent(Intent intent) {
        return this;
    }

    @Override
    public final Intent getIntent() {
        return null;
    }

    @Override
    public final MenuItem setShortcut(char numericChar, char alphaChar) {
        return this;
    }

    @Override
    public final MenuItem setNumericShortcut(char numericChar) {
        return this;
    }

    @Override
    public final char getNumericShortcut() {
        return 0x0;
    }

    @Override
    public final MenuItem setAlphabeticShortcut(char alphaChar) {
        return this;
    }

    @Override
    public final char getAlphabeticShortcut() {
        return 0x0;
    }

    @Override
    public final MenuItem setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    @Override
    public final boolean isCheckable() {
        return this.checkable;
    }

    @Override
    public final MenuItem setChecked(boolean checked) {
        this.checked = checked;
        if (this.menuItemView != null) {
            this.menuItemView.setChecked(checked);
        }
        return this;
    }

    @Override
    public final boolean isChecked() {
        return this.checked;
    }

    @Override
    public final MenuItem setVisible(boolean visible) {
        this.visible = visible;
        if (this.menuItemView != null) {
            this.menuItemView.setItemVisible(visible);
        }
        return this;
    }

    @Override
    public final boolean isVisible() {
        return this.visible;
    }

    @Override
    public final MenuItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (this.menuItemView != null) {
            this.menuItemView.setEnabled(enabled);
        }
        return this;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * True only when the sub menu holds items; the sub menu object itself is never null after
     * construction.
     */
    @Override
    public final boolean hasSubMenu() {
        return this.subMenu.size() > 0;
    }

    @Override
    public final SubMenu getSubMenu() {
        return this.subMenu;
    }

    public final MenuImpl getSubMenuObject() {
        return this.subMenu;
    }

    @Override
    public final MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * Calls the click listener, if one is set. Returns true when the listener consumed the click.
     */
    public final boolean invoke() {
        return this.clickListener != null && this.clickListener.onMenuItemClick(this);
    }

    @Override
    public final ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public final void setShowAsAction(int showAsAction) {
    }

    @Override
    public final MenuItem setShowAsActionFlags(int actionEnum) {
        return this;
    }

    /**
     * Unlike most setters, both setActionView overloads return null rather than this.
     */
    @Override
    public final MenuItem setActionView(View view) {
        return null;
    }

    @Override
    public final MenuItem setActionView(int resId) {
        return null;
    }

    @Override
    public final View getActionView() {
        return null;
    }

    @Override
    public final MenuItem setActionProvider(ActionProvider actionProvider) {
        return this;
    }

    @Override
    public final ActionProvider getActionProvider() {
        return null;
    }

    @Override
    public final boolean expandActionView() {
        return false;
    }

    @Override
    public final boolean collapseActionView() {
        return false;
    }

    @Override
    public final boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public final MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        return this;
    }

    /**
     * Replaces the current sub menu with a new empty one, dropping any items it held; needs a
     * parent menu for its Context.
     */
    public final SubMenu createSubMenu() {
        this.subMenu = new MenuImpl(this.parentMenu.getContext(), this);

        return this.subMenu;
    }

    /**
     * Binding alone pushes none of the stored fields to the view; only later setter calls and
     * refresh reach it.
     */
    public final void setMenuItemView(MenuItemView itemView) {
        this.menuItemView = itemView;
    }

    public final void refresh() {
        if (this.menuItemView != null) {
            this.menuItemView.update();
        }
    }

    /**
     * Hides the sub menu popup of the bound view, if one is set.
     */
    public final void dismissSubMenu() {
        if (this.menuItemView != null) {
            this.menuItemView.hideSubMenu();
        }
    }

    /**
     * Only stores the view; nothing here reads it back.
     */
    public final void bindActionView(View view) {
        this.actionView = view;
    }
}
