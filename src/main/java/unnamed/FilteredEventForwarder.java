package unnamed;

public class FilteredEventForwarder implements EventListener {
    public final EventHandler delegate;

    public FilteredEventForwarder(EventHandler delegate2) {
        this.delegate = delegate2;
    }

    @Override // unnamed.EventListener
    public void onEvent(Event event) {
        // Events that fail shouldHandle are dropped. Accepted ones are converted before being
        // handed to the delegate.
        if (this.delegate.shouldHandle(event)) {
            EventHandler eventHandler = this.delegate;
            eventHandler.handle(eventHandler.convert(event));
        }
    }
}
