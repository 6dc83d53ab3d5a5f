package unnamed;

/**
 * Decides which events it takes, and processes those.
 */
public interface EventFilter {
    boolean accepts(Event event);

    void process(Event event);
}
