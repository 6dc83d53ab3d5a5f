package unnamed;

/**
 * Holds a callback and forwards each received event as a ForwardEventTask carrying this listener.
 */
public class ForwardingListener implements EventListener {
    public final EventListener callback;

    @Override
    public void onEvent(Event event) {
        // Handling is posted as a task rather than done inline
        TaskRunner.post(new ForwardEventTask(this, event));
    }

    public ForwardingListener(EventListener callback) {
        this.callback = callback;
    }
}
