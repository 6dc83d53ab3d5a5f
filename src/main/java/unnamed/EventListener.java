package unnamed;

/**
 * Receives the events of a message bus.
 */
public interface EventListener {
    void onEvent(Event event);
}
