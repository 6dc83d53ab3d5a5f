/*
 * A Task that only stores a Scheduler and a Callback. Its execute override has an empty body.
 */
package unnamed;

import io.reactivex.Scheduler;

public final class BoundOperation extends Task {

    public final Scheduler scheduler;
    public final Callback callback;

    public BoundOperation(final Scheduler scheduler, final Callback callback) {
        this.scheduler = scheduler;
        this.callback = callback;
    }

    @Override
    final public void execute() {
    }
}
