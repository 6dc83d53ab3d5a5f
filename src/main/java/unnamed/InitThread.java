/*
 * Initializes a SimpleCache on its own named thread. While holding the cache's lock, it opens the
 * condition variable, initializes the cache, and then tells the cache's evictor that
 * initialization is done.
 */
package unnamed;

import android.os.ConditionVariable;

public class InitThread extends Thread {
    public final SimpleCache owner;
    public final ConditionVariable ready;

    public InitThread(SimpleCache owner, String taskName, ConditionVariable initSyncVar) {
        super(taskName);
        this.owner = owner;
        ready = initSyncVar;
    }

    @Override
    public void run() {
        synchronized (owner) {
            // Release the waiting thread, then initialize while holding the owner's lock.
            this.ready.open();
            SimpleCache.initialize(owner);
            SimpleCache.getEvictor(owner).onCacheInitialized();
        }
    }
}
