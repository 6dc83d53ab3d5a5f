package unnamed;

/**
 * Stand-in for older ExoPlayer's analytics collector, whose factory a player could be given.
 */
public final class LoadCore {

    /** Makes the analytics collector of a player. */
    public interface Flags {
    }
}
