package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the ad SDK's task runner: posted work runs on the main thread.
 */
public final class TaskRunner {
    private TaskRunner() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
