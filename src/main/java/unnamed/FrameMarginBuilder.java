/*
 * A margin builder preset with FrameLayout layout params of the given width and height.
 */
package unnamed;

import android.widget.FrameLayout;

public final class FrameMarginBuilder extends MarginLayoutBuilder {
    public FrameMarginBuilder(int width, int height) {
        super(new FrameLayout.LayoutParams(width, height));
    }
}
