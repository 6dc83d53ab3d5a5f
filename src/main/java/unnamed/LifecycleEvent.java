package unnamed;

/**
 * A lifecycle event of the analytics agent.
 */
public class LifecycleEvent {
}
