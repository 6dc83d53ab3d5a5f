package unnamed;

/**
 * The start-up timings that the SDK keeps.
 */
public enum TimingKey {
    APP_START, SDK_START
}
