package unnamed;

/**
 * Told of each lifecycle event.
 */
public interface StateListener {
    void onStateChanged(LifecycleEvent event);
}
