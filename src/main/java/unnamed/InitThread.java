package unnamed;

import android.os.ConditionVariable;

public class InitThread extends Thread {
    public final StateHolder2 owner;
    public final ConditionVariable ready;

    public InitThread(StateHolder2 owner, String taskName, ConditionVariable initSyncVar) {
        super(taskName);
        this.owner = owner;
        ready = initSyncVar;
    }

    @Override
    public void run() {
        // Code that synchronizes on owner waits until both initialization and onInitialized have
        // finished, even after ready opens.
        synchronized (owner) {
            // Release the waiting thread, then initialize while holding the owner's lock.
            this.ready.open();
            StateHolder2.initialize(owner);
            StateHolder2.getListener(owner).onCacheInitialized();
        }
    }
}
