package unnamed;

/**
 * A listener on the bus of {@link ListenerRegistry}.
 */
public interface BusListener<T extends BusMessage> {
    void onEvent(T message);
}
