package unnamed;

/**
 * The module behind an event adapter: it runs posted work on its own thread and handles the
 * events that the work hands back.
 */
public interface Dispatcher {
    void execute(Runnable runnable);

    void handle(Event event);
}
