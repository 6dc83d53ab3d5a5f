package unnamed;

/**
 * Hands one event to the adapter's dispatcher when the dispatcher runs it.
 */
public class CallbackRunnable implements Runnable {
    public final CallbackAdapter owner;
    public final Event event;

    public CallbackRunnable(CallbackAdapter owner, Event event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        this.owner.delegate.handle(this.event);
    }
}
