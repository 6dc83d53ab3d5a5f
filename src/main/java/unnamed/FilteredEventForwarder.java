/*
 * Passes an event on only when the delegate's shouldHandle accepts it, and hands over the
 * delegate's own conversion of that event.
 */
package unnamed;

public class FilteredEventForwarder implements EventListener {
    public final EventHandler delegate;

    public FilteredEventForwarder(EventHandler delegate) {
        this.delegate = delegate;
    }

    @Override // unnamed.EventListener
    public void onEvent(Event event) {
        if (this.delegate.shouldHandle(event)) {
            this.delegate.handle(this.delegate.convert(event));
        }
    }
}
