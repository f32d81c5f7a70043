package tiny.lib.ui.widget;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens web links (http, https, mailto) outside the app and loads any other link as a help page.
 */
class HelpWebViewClient extends WebViewClient {

	private final ExHelpActivity activity;

	HelpWebViewClient(ExHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		if("http".equals(scheme) || "https".equals(scheme) || "mailto".equals(scheme)) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else {
			ExHelpActivity.openUri(activity, uri);
		}
		return true;
	}

}
