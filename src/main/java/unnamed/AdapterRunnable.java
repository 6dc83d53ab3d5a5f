package unnamed;

/**
 * Hands one event to the adapter's dispatcher when the dispatcher runs it.
 */
public class AdapterRunnable implements Runnable {
    public final EventAdapter owner;
    public final Event event;

    public AdapterRunnable(EventAdapter owner, Event event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        this.owner.delegate.handle(this.event);
    }
}
