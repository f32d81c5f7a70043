package unnamed;

import android.view.ViewGroup;

/**
 * Holds the LayoutParams that a subclass fills in.
 */
public abstract class LayoutBuilder {
    private final ViewGroup.LayoutParams layoutParams;

    protected LayoutBuilder(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public final ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }
}
