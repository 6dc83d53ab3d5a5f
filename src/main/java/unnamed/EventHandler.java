package unnamed;

/**
 * Takes the events it should handle, converted to its own form first.
 */
public interface EventHandler<T> {
    boolean shouldHandle(Event event);

    T convert(Event event);

    void handle(T value);
}
