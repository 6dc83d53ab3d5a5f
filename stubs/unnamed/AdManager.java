// Stand-in for the ads SDK's core singleton (its agent is not rebuilt): it only runs posted work
// on its background thread.
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public final class AdManager {
    public static AdManager instance;

    public final Handler backgroundHandler;

    public AdManager() {
        HandlerThread thread = new HandlerThread("AdManager");
        thread.start();
        backgroundHandler = new Handler(thread.getLooper());
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void postOnBackgroundHandler(Runnable runnable) {
        backgroundHandler.post(runnable);
    }
}
