package unnamed;

import android.util.Log;

/**
 * A Runnable whose work, safeRun(), can not take down the thread that runs it: whatever it throws
 * is logged. Subclasses that override run() itself do without that guard.
 */
public abstract class SafeRunnable implements Runnable {

    @Override
    public void run() {
        try {
            safeRun();
        } catch (Throwable t) {
            AdLog.log(Log.ERROR, "SafeRunnable", "Task failed", t);
        }
    }

    public void safeRun() {
    }
}
