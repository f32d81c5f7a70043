/*
 * Grid-like layout that packs added views into row views, two per row in portrait and three in
 * landscape. Any child that is not itself a row goes through the addView override into the last
 * row with a free column, or into a new row appended at the end. When onConfigurationChanged runs,
 * every placed view is taken out and packed again in the same order, using the column count for
 * the current orientation.
 */
package tiny.lib.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.StyleAttrs;

/**
 * A LinearLayout that arranges its child views in rows of two columns, or three in landscape.
 * You can use addView(View) and addView(View, ViewGroup.LayoutParams) with this as well.
 */
public class ExActionScreen extends LinearLayout {

    /**
     * Rows in display order; only the last one is ever filled further.
     */
    ArrayList<ExActionScreenRow> rows = new ArrayList<ExActionScreenRow>();

    /**
     * Scratch list that onConfigurationChanged reuses to hold views while the rows are rebuilt.
     */
    ArrayList<View> pendingViews = new ArrayList<View>();

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Rows are added as real children. Any other view is placed in a row column with the item
        // style's layout parameters, whatever index and params were passed. The other addView
        // overloads of ViewGroup end up here.
        if(child instanceof ExActionScreenRow) {
            super.addView(child, index, params);
        } else {
            getOrCreateRow().tryAddView(child);
        }
    }

    public ExActionScreen(Context context) {
        this(context, null);
        applyStyle();
    }

    public ExActionScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    private boolean isLandscape() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Copies each row's views before emptying it, so they are detached from their columns and
        // can be added again. For example, five views laid out 2+2+1 in portrait are repacked 3+2
        // in landscape.
        pendingViews.clear();
        for(ExActionScreenRow row : rows) {
            pendingViews.addAll(row.getViews());
            row.removeAllViews();
        }
        rows.clear();
        removeAllViews();
        for(View view : pendingViews) {
            getOrCreateRow().tryAddView(view);
        }
    }

    private void applyStyle() {
        StyleHelper.applyStyle(getContext(), StyleAttrs.actionScreenStyle, this);
    }

    private ExActionScreenRow getOrCreateRow() {
        // Reuses the last row while it has fewer filled columns than the current maximum;
        // otherwise appends a new row sized for the current orientation.
        int maxColumns = isLandscape() ? 3 : 2;
        if(rows.size() > 0) {
            ExActionScreenRow currentRow = rows.get(rows.size() - 1);
            if(currentRow.getFilledCount() < maxColumns) {
                return currentRow;
            }
        }
        ExActionScreenRow nextRow = new ExActionScreenRow(getContext(), isLandscape() ? 3 : 2);
        StyleHelper.applyStyle(getContext(), StyleAttrs.actionScreenRowStyle, nextRow);
        // Passes through the addView override, which adds rows directly.
        addView(nextRow, StyleHelper.createLayoutParams(getContext(), StyleAttrs.actionScreenRowStyle));
        rows.add(nextRow);
        return nextRow;
    }

}
