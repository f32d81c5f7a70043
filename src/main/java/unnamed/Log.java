/*
 * Formats each message, writes it to android.util.Log under one tag and appends it to a static
 * deque that report joins into a share intent. Both keep and report lock on that deque, so lines
 * logged from several threads and a report taken meanwhile see a consistent list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayDeque;

/**
 * Writes to android.util.Log and keeps the last lines, which report shares.
 */
public final class Log {
    private static final String TAG = "TouchBlocker";
    /**
     * Once the deque passes 200 lines, each new line drops the oldest one.
     */
    private static final int MAX_LINES = 200;
    private static final ArrayDeque<String> lines = new ArrayDeque<>();

    public static void d(String format, Object... args) {
        String line = String.format(format, args);
        android.util.Log.d(TAG, line);
        keep(line);
    }

    /**
     * Unlike d, nothing is formatted: e("x", {1, 2}) logs "x 1 2".
     */
    public static void e(String tag, Object[] args) {
        String line = join(tag, args);
        android.util.Log.e(TAG, line);
        keep(line);
    }

    /**
     * Opens a chooser to send the kept lines as plain text; the subject holds the key and args.
     */
    public static void report(Context context, String key, Object[] args) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, join(key, args));
        synchronized (lines) {
            send.putExtra(Intent.EXTRA_TEXT, String.join("\n", lines));
        }
        Intent chooser = Intent.createChooser(send, null);
        // A chooser started from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Appends each arg after a space; args must not be null.
     */
    private static String join(String first, Object[] args) {
        StringBuilder sb = new StringBuilder(first);
        for (Object arg : args)
            sb.append(' ').append(arg);
        return sb.toString();
    }

    private static void keep(String line) {
        synchronized (lines) {
            lines.addLast(line);
            if (lines.size() > MAX_LINES)
                lines.removeFirst();
        }
    }
}
