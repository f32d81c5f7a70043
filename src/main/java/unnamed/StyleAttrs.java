/*
 * Gathers the R.attr ids that name the styles of the library widgets as plain int constants, each
 * copied from the attribute of the same name when the class loads. Three groups are covered: the
 * action bar and its parts, the action screen grid, and the menu popup.
 */
package unnamed;

import fennevio.apps.touchblocker.R;

/**
 * Theme attributes that name the styles of the library widgets.
 */
public final class StyleAttrs {
    /**
     * The bar, its container, its left divider, its buttons, home button, title area, icon and
     * icon divider, title and subtitle, and its menu and end areas.
     */
    public static final int actionBarStyle = R.attr.actionBarStyle;
    public static final int actionBarContainerStyle = R.attr.actionBarContainerStyle;
    public static final int actionBarLeftDividerStyle = R.attr.actionBarLeftDividerStyle;
    public static final int actionBarButtonsStyle = R.attr.actionBarButtonsStyle;
    public static final int actionBarHomeButtonStyle = R.attr.actionBarHomeButtonStyle;
    public static final int actionBarTitleAreaStyle = R.attr.actionBarTitleAreaStyle;
    public static final int actionBarIconStyle = R.attr.actionBarIconStyle;
    public static final int actionBarIconDividerStyle = R.attr.actionBarIconDividerStyle;
    public static final int actionBarTitleStyle = R.attr.actionBarTitleStyle;
    public static final int actionBarSubtitleStyle = R.attr.actionBarSubtitleStyle;
    public static final int actionBarMenuAreaStyle = R.attr.actionBarMenuAreaStyle;
    public static final int actionBarEndAreaStyle = R.attr.actionBarEndAreaStyle;
    /**
     * The action screen and its rows, columns and items.
     */
    public static final int actionScreenStyle = R.attr.actionScreenStyle;
    public static final int actionScreenRowStyle = R.attr.actionScreenRowStyle;
    public static final int actionScreenColumnStyle = R.attr.actionScreenColumnStyle;
    public static final int actionScreenItemStyle = R.attr.actionScreenItemStyle;
    /**
     * The menu popup and each item row in it.
     */
    public static final int menuPopupStyle = R.attr.menuPopupStyle;
    public static final int menuPopupItemStyle = R.attr.menuPopupItemStyle;
}
