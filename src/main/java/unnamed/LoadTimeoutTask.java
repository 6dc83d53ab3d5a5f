/*
 * A timer task that runs once and fails a load still in progress. If the adapter is still
 * LOAD_PENDING and has a listener, it reports a Timeout error with the elapsed milliseconds. For
 * example, a start at 1000 and a current time of 6000 give 5000.
 */
package unnamed;

import java.util.Date;
import java.util.TimerTask;

public class LoadTimeoutTask extends TimerTask {

    public final TimedLoadAdapter adapter;

    public LoadTimeoutTask(TimedLoadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        cancel();

        if (adapter.loadState == AdapterBase.LoadState.LOAD_PENDING && TimedLoadAdapter.getLoadListener(adapter) != null) {
            // The state is set before the listener is notified, so the listener already sees
            // NOT_AVAILABLE.
            adapter.setLoadState(AdapterBase.LoadState.NOT_AVAILABLE);
            final long elapsedMs = new Date().getTime() - TimedLoadAdapter.getLoadStartTime(adapter);
            final LoadError error = LoadError.create("Timeout");

            TimedLoadAdapter.getLoadListener(adapter).onLoadFailed(error, adapter, elapsedMs);
        }
    }
}
