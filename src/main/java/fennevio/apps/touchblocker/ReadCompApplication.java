/*
 * Registers UtilsImplementation for UtilsContract in ImplementationRegistry once the base
 * application has started.
 */
package fennevio.apps.touchblocker;

import tiny.lib.misc.ExApplication;
import tiny.lib.misc.ImplementationRegistry;
import tiny.lib.misc.utils.UtilsContract;
import tiny.lib.misc.utils.UtilsImplementation;

public class ReadCompApplication extends ExApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ImplementationRegistry.register(UtilsContract.class, UtilsImplementation.class);
    }
}
