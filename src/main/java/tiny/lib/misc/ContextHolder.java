package tiny.lib.misc;

import android.content.Context;

import unnamed.AppContext;

/**
 * The AppContext that sets the context.
 */
public class ContextHolder extends AppContext {

    public static void setContext(Context context) {
        AppContext.context = context;
    }
}
