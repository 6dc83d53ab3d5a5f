package unnamed;

import android.util.Log;

/**
 * The ads SDK's log: messages go to the Android log at the given priority (3 debug ... 6 error).
 */
public final class AdLog {

    private AdLog() {
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static void log(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag, message + '\n' + Log.getStackTraceString(t));
    }

    public static void log(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    public static void log(String tag, String message, Throwable t) {
        log(Log.ERROR, tag, message, t);
    }

    public static void warn(String tag, String message) {
        log(Log.WARN, tag, message);
    }
}
