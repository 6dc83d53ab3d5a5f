package unnamed;

public final class CueAlignmentMap {
    /**
     * The array is sized to the number of Type values, and each constant is used as an index by its
     * ordinal. If a constant is missing at runtime, the NoSuchFieldError is swallowed and that slot
     * stays 0.
     */
    public static final int[] ALIGNMENT_MAP = new int[CueAlignment.Type.values().length];

    static {
        try {
            ALIGNMENT_MAP[CueAlignment.Type.FIRST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ALIGNMENT_MAP[CueAlignment.Type.SECOND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ALIGNMENT_MAP[CueAlignment.Type.THIRD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ALIGNMENT_MAP[CueAlignment.Type.FOURTH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
