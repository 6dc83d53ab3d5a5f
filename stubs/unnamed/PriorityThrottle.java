package unnamed;

import com.google.android.exoplayer2.util.PriorityTaskManager;

import java.io.InterruptedIOException;

/**
 * Stand-in for the priority gate older ExoPlayer data sources wait on: ExoPlayer 2.19.1's
 * PriorityTaskManager does the waiting, and an interrupt while waiting comes out as the
 * IOException that open and read may throw.
 */
public final class PriorityThrottle {

    public final PriorityTaskManager manager;

    public PriorityThrottle(PriorityTaskManager manager) {
        this.manager = manager;
    }

    /** Waits until no task of a higher priority than {@code priority} is registered. */
    public void proceed(int priority) throws InterruptedIOException {
        try {
            manager.proceed(priority);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException();
        }
    }
}
