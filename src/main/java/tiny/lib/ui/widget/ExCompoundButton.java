package tiny.lib.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

/**
 * A button with an icon left of its text. A checkable one shows its checked state in bold text
 * and in the checked drawable state of its style's background.
 */
public class ExCompoundButton extends CompoundButton {

    private final boolean checkable;

    public ExCompoundButton(Context context, int styleAttr, boolean checkable) {
        super(context, null, styleAttr);
        this.checkable = checkable;
    }

    /**
     * A button that is not checkable stays unchecked. The CompoundButton constructor calls this
     * before checkable is set, which also leaves it unchecked.
     */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checkable && checked);
        setTypeface(null, isChecked() ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * A click does not toggle the state: the owner sets it through setChecked.
     */
    @Override
    public void toggle() {
    }

    public void setIcon(Drawable icon) {
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /**
     * Redraws the button from its current state.
     */
    public void update() {
        refreshDrawableState();
        invalidate();
    }
}
