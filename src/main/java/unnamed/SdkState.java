package unnamed;

/**
 * Whether the SDK has been switched off after a failure.
 */
public final class SdkState {
    public static volatile boolean disabled;

    private SdkState() {
    }

    public static void disable() {
        disabled = true;
    }
}
