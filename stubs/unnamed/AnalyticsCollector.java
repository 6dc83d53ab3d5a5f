package unnamed;

/**
 * Stand-in for older ExoPlayer's analytics collector, whose factory a player could be given.
 */
public final class AnalyticsCollector {

    /** Makes the analytics collector of a player. */
    public interface Factory {
    }
}
