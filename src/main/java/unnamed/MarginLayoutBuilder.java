/*
 * Adds margin setters for builders whose params are MarginLayoutParams. Each setter casts
 * getLayoutParams(), writes the field in place and returns this for chaining. The casts rely on
 * getLayoutParams returning the params passed to the constructor.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class MarginLayoutBuilder extends LayoutBuilder {
    public MarginLayoutBuilder(ViewGroup.MarginLayoutParams l) {
        super(l);
    }

    public final LayoutBuilder setMargins(int left, int top, int right, int bottom) {
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin = left;
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin = top;
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).rightMargin = right;
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin = bottom;
        return this;
    }

    /**
     * Sets one side only; the other margins keep their values.
     */
    public final LayoutBuilder setLeftMargin(int left) {
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin = left;
        return this;
    }

    public final LayoutBuilder setRightMargin(int right) {
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).rightMargin = right;
        return this;
    }
}
