package unnamed;

public final class CueAlignmentMap {
    /**
     * The array is sized to the number of Type values, and each constant is used as a one-based
     * index. If a constant is missing at runtime, the NoSuchFieldError is swallowed and that slot
     * stays 0.
     */
    public static final int[] ALIGNMENT_MAP = new int[CueAlignment.Type.values().length];

    static {
        try {
            ALIGNMENT_MAP[CueAlignment.Type.FIRST - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ALIGNMENT_MAP[CueAlignment.Type.SECOND - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ALIGNMENT_MAP[CueAlignment.Type.THIRD - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ALIGNMENT_MAP[CueAlignment.Type.FOURTH - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
