package tiny.lib.ui.widget;

import android.view.View;

/**
 * A tooltip: its view, shown by TooltipView, and the anchor view it points at.
 */
public class Tooltip {

	final View view;
	final View anchor;

	public Tooltip(View view, View anchor) {
		this.view = view;
		this.anchor = anchor;
	}

}
