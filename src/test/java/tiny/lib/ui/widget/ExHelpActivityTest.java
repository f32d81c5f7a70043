/*
 * Opens ExHelpActivity with help URIs and checks the page loaded into its WebView. The URI host
 * picks the page, and a camelCase host finds the underscore-named page. The static aliases map
 * sends a host to a page with its own fragment. The fragment becomes the anchor the page reads
 * through the anchorGetter JavaScript interface, and any other host gets a not-found page built
 * around the same header. Back navigation goes back in the WebView while it has history and
 * finishes the activity otherwise.
 */
package tiny.lib.ui.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ExHelpActivityTest {
    /**
     * HEADER marks the script that every loaded page includes, and MISSING marks the not-found
     * text.
     */
    private static final String HEADER = "function goto_anchor", MISSING = "Help page not found";

    private static Intent help(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void loadsByHostCamelCaseAliasElseNotFoundAndGoesBack() {
        ActivityController<ExHelpActivity> c =
                Robolectric.buildActivity(ExHelpActivity.class, help("help://help_header#sec")).setup();
        ExHelpActivity a = c.get();
        ShadowWebView web = shadowOf(a.mContent);
        AnchorGetter anchor = (AnchorGetter) web.getJavascriptInterface("anchorGetter");
        assertTrue(web.getLastLoadData().data.contains(HEADER));
        // The fragment of the URI is what the page's anchor getter returns.
        assertEquals("sec", anchor.getAnchorName());
        // newIntent() reuses the same activity and WebView, so the shadow and interface taken
        // above stay valid; "helpHeader" resolves to the help_header page, and without a fragment
        // the anchor is null.
        c.newIntent(help("help://helpHeader"));
        assertFalse(web.getLastLoadData().data.contains(MISSING));
        assertNull(anchor.getAnchorName());
        ExHelpActivity.aliases.put("missing", "help_header#top");
        c.newIntent(help("help://missing"));
        // aliases is static, so the entry is removed straight after use to keep it out of other
        // tests.
        ExHelpActivity.aliases.remove("missing");
        assertFalse(web.getLastLoadData().data.contains(MISSING));
        assertEquals("top", anchor.getAnchorName());
        c.newIntent(help("help://noSuchPage"));
        String page = web.getLastLoadData().data;
        assertTrue(page.contains(MISSING) && page.contains(HEADER));
        // The not-found page still calls goto_anchor on load with the current anchor.
        assertTrue(page.contains("<body onload=\"goto_anchor(anchorGetter.getAnchorName())\">"));
        // "help:noHost" has no "//" part, so the parsed Uri has a null host and the not-found page
        // is shown.
        c.newIntent(help("help:noHost"));
        assertTrue(web.getLastLoadData().data.contains(MISSING));

        web.setCanGoBack(true);
        a.onBackPressed();
        // While the WebView can go back, back calls goBack() once and the activity stays open.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        web.setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
