package unnamed;

import android.util.Log;

/**
 * Runs the SDK's requests one after another on the ads background thread.
 */
public final class RequestQueue {
    private static final RequestQueue INSTANCE = new RequestQueue();

    public static RequestQueue getInstance() {
        return INSTANCE;
    }

    /** The key names the request in the log. */
    public void add(String key, BaseTask request) {
        AdLog.log(Log.DEBUG, "RequestQueue", "Queued request: " + key);
        AdManager.getInstance().postOnBackgroundHandler(request::execute);
    }
}
