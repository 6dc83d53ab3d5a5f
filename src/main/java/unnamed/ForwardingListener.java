package unnamed;

/**
 * Holds a callback and forwards each received event as a ForwardEventTask carrying this listener.
 */
public class ForwardingListener implements EventListener {
    public final EventCallback callback;

    @Override
    public void onEvent(Event event) {
        // Handling is posted as a task rather than done inline
        TaskRunner.post(new ForwardEventTask(this, event));
    }

    public ForwardingListener(EventCallback callback) {
        this.callback = callback;
    }
}
