package tiny.lib.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Applies the style that the theme gives a style attribute. An attribute the theme does not set
 * leaves the view as it is and gives wrap_content parameters.
 */
final class StyleHelper {

    /** Ascending ids, as obtainStyledAttributes needs them. */
    private static final int[] VIEW_ATTRS = {
            android.R.attr.gravity, android.R.attr.orientation, android.R.attr.background,
            android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop,
            android.R.attr.paddingRight, android.R.attr.paddingBottom };

    /** Ascending ids, as obtainStyledAttributes needs them. */
    private static final int[] LAYOUT_ATTRS = {
            android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom,
            android.R.attr.layout_weight };

    private StyleHelper() {
    }

    /**
     * Returns the style resource the theme gives attr, or 0.
     */
    private static int resolveStyle(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    /**
     * Sets background, padding, orientation (LinearLayout) and gravity (LinearLayout, TextView)
     * where the style sets them.
     */
    static void applyStyle(Context context, int attr, View view) {
        int style = resolveStyle(context, attr);
        if (style == 0) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(style, VIEW_ATTRS);
        if (a.hasValue(2)) {
            view.setBackground(a.getDrawable(2));
        }
        // The background goes first, as a background with padding replaces the view's padding.
        int padding = a.getDimensionPixelSize(3, -1);
        view.setPadding(a.getDimensionPixelSize(4, padding >= 0 ? padding : view.getPaddingLeft()),
                a.getDimensionPixelSize(5, padding >= 0 ? padding : view.getPaddingTop()),
                a.getDimensionPixelSize(6, padding >= 0 ? padding : view.getPaddingRight()),
                a.getDimensionPixelSize(7, padding >= 0 ? padding : view.getPaddingBottom()));
        if (view instanceof LinearLayout && a.hasValue(1)) {
            ((LinearLayout) view).setOrientation(a.getInt(1, LinearLayout.HORIZONTAL));
        }
        if (a.hasValue(0)) {
            if (view instanceof LinearLayout) {
                ((LinearLayout) view).setGravity(a.getInt(0, 0));
            } else if (view instanceof TextView) {
                ((TextView) view).setGravity(a.getInt(0, 0));
            }
        }
        a.recycle();
    }

    /**
     * Width and height (wrap_content when unset), weight and margins of the style. These are
     * MarginLayoutParams, which a FrameLayout converts keeping the margins.
     */
    static LinearLayout.LayoutParams createLayoutParams(Context context, int attr) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int style = resolveStyle(context, attr);
        if (style == 0) {
            return params;
        }
        TypedArray a = context.obtainStyledAttributes(style, LAYOUT_ATTRS);
        params.width = a.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = a.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = a.getDimensionPixelSize(2, 0);
        params.setMargins(a.getDimensionPixelSize(3, margin), a.getDimensionPixelSize(4, margin),
                a.getDimensionPixelSize(5, margin), a.getDimensionPixelSize(6, margin));
        params.weight = a.getFloat(7, 0);
        a.recycle();
        return params;
    }
}
