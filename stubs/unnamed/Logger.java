package unnamed;

import android.util.Log;

/**
 * Stands in for the bundled SDKs' loggers: every call is written to android.util.Log.
 * Static log(level, tag, message) and the Builder are the analytics and AdColony forms; the
 * instance methods are the AppLovin core SDK's logger.
 */
public class Logger {
    public static final int ERROR_LOG = Log.ERROR;

    public static void log(int level, String tag, String message) {
        Log.println(level, tag, message);
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }

    public void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    /**
     * Collects a message and logs it at the level given last.
     */
    public static class Builder {
        public final StringBuilder message = new StringBuilder();

        public Builder append(String text) {
            this.message.append(text);
            return this;
        }

        public void log(int level) {
            Logger.log(level, "AdColony", this.message.toString());
        }
    }
}
