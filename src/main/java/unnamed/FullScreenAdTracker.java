package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether a full-screen ad is showing, and since when. A display that is never ended is reset
 * once its timeout has passed.
 */
public class FullScreenAdTracker {
    public final CoreSdk sdk;
    public final AtomicBoolean displaying = new AtomicBoolean();
    public long displayStartTime;

    public FullScreenAdTracker(CoreSdk sdk) {
        this.sdk = sdk;
    }

    public static AtomicBoolean getDisplayingFlag(FullScreenAdTracker tracker) {
        return tracker.displaying;
    }

    public static long getDisplayStartTime(FullScreenAdTracker tracker) {
        return tracker.displayStartTime;
    }

    public static CoreSdk getSdk(FullScreenAdTracker tracker) {
        return tracker.sdk;
    }

    /**
     * A full-screen ad starts showing; a display already on is left as it is.
     */
    public void startDisplay(long timeoutMillis) {
        if (this.displaying.compareAndSet(false, true)) {
            this.displayStartTime = System.currentTimeMillis();
            new Handler(Looper.getMainLooper()).postDelayed(new DisplayResetTask(this, timeoutMillis), timeoutMillis);
        }
    }

    public void resetState() {
        this.displaying.set(false);
    }
}
