package tiny.lib.misc.utils;

import android.os.Handler;
import android.os.Looper;

public final class HandlerUtils {

    /**
     * A Handler on the main looper that delivers its messages to callback.
     */
    public static Handler create(Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback);
    }
}
