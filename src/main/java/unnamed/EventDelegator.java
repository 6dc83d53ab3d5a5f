/*
 * Forwards each event to the wrapped filter's process method only when that filter accepts it.
 */
package unnamed;

public class EventDelegator implements EventListener {

    public final EventFilter delegate;

    public EventDelegator(final EventFilter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onEvent(final Event event) {
        if (this.delegate.accepts(event)) {
            this.delegate.process(event);
        }
    }
}
