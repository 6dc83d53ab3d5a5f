package unnamed;

/**
 * An {@link EventListener} that posts each event to a dispatcher as a {@link CallbackRunnable}.
 */
public class CallbackAdapter implements EventListener {

    public final Dispatcher delegate;

    public CallbackAdapter(Dispatcher delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onEvent(Event event) {
        // Each event becomes a new CallbackRunnable; when it runs is up to the dispatcher.
        this.delegate.execute(new CallbackRunnable(this, event));
    }

}
