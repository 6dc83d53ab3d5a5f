package unnamed;

/**
 * An {@link EventListener} that posts each event to a dispatcher as an {@link AdapterRunnable}.
 */
public class EventAdapter implements EventListener {

    public final Dispatcher delegate;

    public EventAdapter(Dispatcher delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onEvent(Event event) {
        // Each event becomes a new AdapterRunnable; when it runs is up to the dispatcher.
        this.delegate.execute(new AdapterRunnable(this, event));
    }

}
