package unnamed;

/**
 * Stand-in for the cue alignment type whose constants CueAlignmentMap numbers.
 */
public final class CueAlignment {

    public enum Type {
        FIRST, SECOND, THIRD, FOURTH
    }
}
