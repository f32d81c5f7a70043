/*
 * Holds the help title string id, copied from R at class load.
 */
package unnamed;

import fennevio.apps.touchblocker.R;

public final class StringResources {
    public static final int helpTitle;

    static {
        helpTitle = R.string.help_title;
    }
}
