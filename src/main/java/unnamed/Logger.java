package unnamed;

import android.util.Log;

/**
 * Writes SDK log lines to the Android log, at the given priority (3 is {@link Log#DEBUG}).
 */
public final class Logger {
    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
