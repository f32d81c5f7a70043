/*
 * Holds the intent action strings of the app, each prefixed with its package, as one public array.
 */
package unnamed;

public final class ActionNames {
    /**
     * Four entries, read by position; final fixes only the array reference, so its elements can
     * still be reassigned.
     */
    public static final String[] actions = {
                                           "fennevio.apps.touchblocker.ACTION_ACTION_BAR",
                                           "fennevio.apps.touchblocker.ACTION_ENABLE_DEAD_ZONE ",
                                           "fennevio.apps.touchblocker.ACTION_SCREEN_FILTER ",
                                           "fennevio.apps.touchblocker.ACTION_DESTROY"
                                           };
}
