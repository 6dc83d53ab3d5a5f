package unnamed;

/**
 * A listener on the bus of {@link ListenerRegistry}.
 */
public interface PlayerEventListener<T extends BusMessage> {
    void onEvent(T message);
}
