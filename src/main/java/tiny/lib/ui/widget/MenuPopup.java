package tiny.lib.ui.widget;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import unnamed.MenuImpl;
import unnamed.MenuItemImpl;
import unnamed.MenuItemSelectedListener;
import unnamed.StyleAttrs;

/**
 * A drop-down list of the visible items of a menu. Checkable items show their check state.
 * Tapping an item closes the popup and reports the item to the listener, unless the item's own
 * click listener consumes the click.
 */
public class MenuPopup extends DropDownPopup implements View.OnClickListener {

    private final LinearLayout list;
    private MenuImpl menu;
    private MenuItemSelectedListener listener;

    public MenuPopup(Context context) {
        super(new LinearLayout(context, null, StyleAttrs.menuPopupStyle));
        list = (LinearLayout) getContentView();
        list.setOrientation(LinearLayout.VERTICAL);
        menu = new MenuImpl(context, null);
    }

    public MenuPopup(Context context, int menuRes) {
        this(context);
        new MenuInflater(context).inflate(menuRes, menu);
    }

    public final MenuImpl getMenu() {
        return menu;
    }

    public final void setMenu(MenuImpl menu) {
        this.menu = menu;
    }

    public final void setOnMenuItemSelectedListener(MenuItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the list from the menu's current items, then shows it under anchor. The item
     * views are the children of getContentView(), each tagged with its item.
     */
    public void show(View anchor) {
        list.removeAllViews();
        Context context = list.getContext();
        for (MenuItemImpl item : menu) {
            if (item.isVisible()) {
                CheckedTextView view = new CheckedTextView(context, null, StyleAttrs.menuPopupItemStyle);
                view.setText(item.getTitle());
                if (item.isCheckable()) {
                    view.setCheckMarkDrawable(item.isChecked() ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
                    view.setChecked(item.isChecked());
                }
                view.setEnabled(item.isEnabled());
                view.setTag(item);
                view.setOnClickListener(this);
                list.addView(view, StyleHelper.createLayoutParams(context, StyleAttrs.menuPopupItemStyle));
            }
        }
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (!((MenuItemImpl) v.getTag()).invoke() && listener != null) {
            listener.onMenuItemSelected((MenuItem) v.getTag());
        }
    }
}
