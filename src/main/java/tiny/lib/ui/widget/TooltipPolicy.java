package tiny.lib.ui.widget;

/**
 * Decides how long a tooltip stays shown.
 */
interface TooltipPolicy {

	/** Milliseconds the tooltip stays before it is hidden. */
	long getDisplayTime(Tooltip tooltip);

}
