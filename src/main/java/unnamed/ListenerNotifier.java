package unnamed;

/**
 * Delivers one message to one listener, on the thread that runs it.
 */
public final class ListenerNotifier implements Runnable {
    public final ListenerRegistry registry;
    public final BusListener listener;
    public final BusMessage message;

    public ListenerNotifier(ListenerRegistry registry, BusListener listener, BusMessage message) {
        this.registry = registry;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.onEvent(message);
    }
}
