package unnamed;

/**
 * A listener on the bus of {@link ListenerRegistry}.
 */
public interface PlayerEventListener<T extends Message2> {
    void onEvent(T message);
}
