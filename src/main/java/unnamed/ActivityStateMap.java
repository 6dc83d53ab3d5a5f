package unnamed;

/**
 * Maps ActivityEvent.state - 1 to the case that handles it: 1 for a resumed activity.
 */
public final class ActivityStateMap {
    public static final int[] indices = {0, 0, 1, 0, 0, 0};
}
