package unnamed;

import java.util.Date;
import java.util.Timer;

/**
 * An adapter whose load counts as failed when its network has not answered within the timeout.
 * The networks are not here, so no answer comes before it.
 */
public class TimedLoadAdapter extends AdapterBase {
    public LoadListener loadListener;
    public long loadStartTime;
    public Timer timer;

    public interface LoadListener {
        void onLoadFailed(LoadError error, TimedLoadAdapter adapter, long elapsedMillis);
    }

    public static LoadListener getLoadListener(TimedLoadAdapter adapter) {
        return adapter.loadListener;
    }

    public static long getLoadStartTime(TimedLoadAdapter adapter) {
        return adapter.loadStartTime;
    }

    public void loadAd(LoadListener listener, long timeoutMillis) {
        this.loadListener = listener;
        setLoadState(LoadState.LOAD_PENDING);
        this.loadStartTime = new Date().getTime();
        this.timer = new Timer(true);
        this.timer.schedule(new LoadTimeoutTask(this), timeoutMillis);
    }
}
