package tiny.lib.ui.widget;

/**
 * Places a tooltip's view just below its anchor, in the TooltipView's coordinates.
 */
class TooltipLayoutTask implements Runnable {

	private final TooltipView parent;
	private final Tooltip tooltip;

	TooltipLayoutTask(TooltipView parent, Tooltip tooltip) {
		this.parent = parent;
		this.tooltip = tooltip;
	}

	@Override
	public void run() {
		int[] p = new int[2];
		int[] a = new int[2];
		parent.getLocationInWindow(p);
		tooltip.anchor.getLocationInWindow(a);
		tooltip.view.setX(a[0] - p[0]);
		tooltip.view.setY(a[1] - p[1] + tooltip.anchor.getHeight());
	}

}
