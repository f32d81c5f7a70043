/*
 * Copies two raw resource ids from R into constants fixed at class load.
 */
package unnamed;

import fennevio.apps.touchblocker.R;

public final class RawResources {
    public static final int helpHeader;
    public static final int helpNotFound;

    static {
        helpHeader = R.raw.help_header;
        helpNotFound = R.raw.help_not_found;
    }
}
