package tiny.lib.misc;

import android.app.Application;

/**
 * Hands the app context to ContextHolder, so AppContext and the classes that read it can use it.
 */
public class ExApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.setContext(getApplicationContext());
    }
}
