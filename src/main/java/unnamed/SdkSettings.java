package unnamed;

/**
 * The SDK settings that its pieces read.
 */
public final class SdkSettings {
    public static final SdkSetting<Boolean> ACTIVITY_TRACKING = new SdkSetting<>("activity_tracking", true);
    public static final SdkSetting<Boolean> CUID_ENABLED = new SdkSetting<>("cuid_enabled", true);
    public static final SdkSetting<Boolean> COMPASS_ENABLED = new SdkSetting<>("compass_enabled", true);
    public static final SdkSetting<Integer> TIMEOUT = new SdkSetting<>("timeout_millis", 20000);
    public static final SdkSetting<Integer> RETRY_COUNT = new SdkSetting<>("retry_count", 3);
    public static final SdkSetting<Integer> RETRY_DELAY = new SdkSetting<>("retry_delay_millis", 2000);
    /** Where requests go; empty until the app points it at its server. */
    public static final SdkSetting<String> BASE_URL = new SdkSetting<>("base_url", "");
    public static final SdkSetting<String> ALT_BASE_URL = new SdkSetting<>("alt_base_url", "");

    private SdkSettings() {
    }
}
