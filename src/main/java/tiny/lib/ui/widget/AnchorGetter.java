package tiny.lib.ui.widget;

import android.webkit.JavascriptInterface;

/**
 * JavaScript interface of the help pages: tells a page which anchor to scroll to.
 */
class AnchorGetter {

	private final ExHelpActivity activity;

	AnchorGetter(ExHelpActivity activity) {
		this.activity = activity;
	}

	/** The fragment of the help page being shown, or null. */
	@JavascriptInterface
	public String getAnchorName() {
		return activity.fragment;
	}

}
