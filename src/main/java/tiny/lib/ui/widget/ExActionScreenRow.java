/*
 * Row view for ExActionScreen: a fixed number of styled column layouts, filled one view per column
 * from left to right, with the added views remembered in order.
 */
package tiny.lib.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.StyleAttrs;

public class ExActionScreenRow extends LinearLayout {

    private ArrayList<LinearLayout> columns;
    private ArrayList<View> addedViews;
    /**
     * Index of the last column tried; -1 before the first tryAddView.
     */
    private int lastIndex = -1;

    public ExActionScreenRow(Context context, int columns) {
        super(context);
        addedViews = new ArrayList<View>();
        this.columns = new ArrayList<LinearLayout>();
        for(int i = 0; i < columns; i++) {
            LinearLayout column = new LinearLayout(getContext());
            StyleHelper.applyStyle(getContext(), StyleAttrs.actionScreenColumnStyle, column);
            addView(column, StyleHelper.createLayoutParams(getContext(), StyleAttrs.actionScreenColumnStyle));
            this.columns.add(column);
        }
    }

    public final boolean tryAddView(View view) {
        boolean result = false;
        // The index moves on even when no column is left, so a call on a full row returns false
        // and still raises getFilledCount. A 2-column row reports 3 after three calls.
        lastIndex++;
        if(lastIndex < columns.size()) {
            result = true;
            columns.get(lastIndex).addView(view, StyleHelper.createLayoutParams(getContext(), StyleAttrs.actionScreenItemStyle));
            addedViews.add(view);
        }
        return result;
    }

    public final int getFilledCount() {
        return lastIndex + 1;
    }

    /**
     * Returns the live list, not a copy.
     */
    public final List<View> getViews() {
        return addedViews;
    }

    @Override
    public void removeAllViews() {
        // Columns are emptied first so their child views lose their parent. addedViews and
        // lastIndex keep their values.
        for(LinearLayout column : columns) {
            column.removeAllViews();
        }
        super.removeAllViews();
    }
}
