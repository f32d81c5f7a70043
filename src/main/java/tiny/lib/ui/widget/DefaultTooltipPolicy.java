package tiny.lib.ui.widget;

/**
 * Shows every tooltip for the same fixed time.
 */
class DefaultTooltipPolicy implements TooltipPolicy {

	DefaultTooltipPolicy() {
	}

	@Override
	public long getDisplayTime(Tooltip tooltip) {
		return 3000;
	}

}
