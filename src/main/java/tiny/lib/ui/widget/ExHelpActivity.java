/*
 * Help screen that shows a raw HTML resource in a WebView, chosen from the host of the intent's
 * data URI. loadUri turns the host into a resource name, falling back first to the alias table and
 * then to a not-found page. It then patches the page so its body runs goto_anchor with a name
 * taken from the JavaScript object anchorGetter. onCreate and onNewIntent both load through
 * loadIntent, and back presses step through the web view's history before leaving the activity.
 */
package tiny.lib.ui.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import java.util.HashMap;

import tiny.lib.misc.app.ExActivity;
import tiny.lib.misc.utils.ResourceUtils;
import tiny.lib.misc.utils.StringUtils;

import unnamed.ContentLayout;
import unnamed.InjectView;
import unnamed.Log;
import unnamed.RawResources;
import unnamed.StringResources;

@ContentLayout(name = "R.layout.help_activity")
public class ExHelpActivity extends ExActivity {

	@InjectView(name = "R.id.content")
	protected WebView mContent;

	/**
	 * Maps host names to raw resource names, optionally with a "#fragment" suffix that becomes the
	 * anchor.
	 */
	protected static final HashMap<String, String> aliases = new HashMap<String, String>();

	private AnchorGetter anchorGetter = new AnchorGetter(this);
	private String headHtml;
	/**
	 * Fragment of the last loaded URI or alias; reset on every load.
	 */
	String fragment;

	static {
		aliases.put("license", "license_text");
	}

	// Lets the web view client load a link in this activity.
	static void openUri(ExHelpActivity activity, Uri uri) {
		activity.loadUri(uri);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar.setTitleRes(StringResources.helpTitle);
		// Read before loadIntent because loadUri inserts it into every page.
		headHtml = ResourceUtils.readRawText(this, RawResources.helpHeader);
		mContent.getSettings().setBuiltInZoomControls(true);
		mContent.getSettings().setJavaScriptEnabled(true);
		// Exposed under the same name that the injected onload handler calls.
		mContent.addJavascriptInterface(anchorGetter, "anchorGetter");
		mContent.setWebViewClient(new HelpWebViewClient(this));
		loadIntent(getIntent());
	}

	@Override
	public void onBackPressed() {
		if(mContent.canGoBack()) {
			mContent.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadIntent(intent);
	}

	private void loadUri(Uri uri) {
		Log.d("loadUri(%s)", uri);
		fragment = null;
		String host = null;
		if(uri != null) {
			host = uri.getHost();
			fragment = uri.getFragment();
			String loh = host != null ? host.toLowerCase() : null;
			if(loh != null && !loh.equals(host)) {
				// Turn camel case into underscores, e.g. "licenseText" -> "license_text"
				final int len = host.length();
				StringBuilder sb = new StringBuilder(len * 2);
				for(int i = 0; i < len; i++) {
					// i > 0 keeps a leading capital from producing a leading underscore, so
					// "About" becomes "about".
					if(host.charAt(i) != loh.charAt(i) && i > 0) {
						sb.append('_');
					}
					sb.append(loh.charAt(i));
				}
				host = sb.toString();
			}
		}
		Log.d("loading help resource %s", host);
		int rid = 0;
		if(!StringUtils.isEmpty(host)) {
			rid = ResourceUtils.getIdentifier(this, "raw", host);
		}
		// When no raw resource has that name, the alias table is tried. An alias such as
		// "name#part" loads resource "name" with anchor "part".
		if(rid == 0) {
			boolean found = !StringUtils.isEmpty(host);
			if(found) {
				host = aliases.get(host);
				found = !StringUtils.isEmpty(host);
				if(found) {
					String href = host;
					int hashIndex = href.indexOf('#');
					if(hashIndex >= 0) {
						fragment = href.substring(hashIndex + 1);
						host = href.substring(0, hashIndex);
					}
					rid = ResourceUtils.getIdentifier(this, "raw", host);
				}
			}
		}
		// A null URI, an empty host or an unknown name all end on the not-found page.
		if(rid == 0) {
			rid = RawResources.helpNotFound;
			host = "help_not_found";
		}
		String text = ResourceUtils.readRawText(this, rid);
		// A resource that cannot be read shows an empty page.
		if(text == null) {
			text = "";
		} else {
			// Adds the onload anchor call and replaces the closing head tag with the shared header
			// text. Only the about and license pages are passed through wikify.
			text = text.replace("<body>", "<body onload=\"goto_anchor(anchorGetter.getAnchorName())\">").replace("</head>", headHtml);
			boolean wikify = "about".equals(host) || "license_text".equals(host);
			if(wikify) {
				text = StringUtils.wikify(text);
			}
		}
		mContent.loadData(text, "text/html", "utf-8");
	}

	private void loadIntent(Intent intent) {
		Uri data = intent.getData();
		loadUri(data);
	}

}
