/*
 * Builds request URLs by joining a configured base URL to an endpoint, and gives the fixed JSON
 * header map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The URLs and headers of the SDK's requests, from its settings.
 */
public final class UrlBuilder {
    private UrlBuilder() {
    }

    public static String build(String endpoint, CoreSdk sdk) {
        // The two parts are joined as they are, with no separator added or removed.
        return sdk.get(SdkSettings.BASE_URL) + endpoint;
    }

    public static String buildAlt(String endpoint, CoreSdk sdk) {
        return sdk.get(SdkSettings.ALT_BASE_URL) + endpoint;
    }

    /**
     * The sdk is not read. Each call returns a new mutable map, so a caller can add headers
     * without affecting other requests.
     */
    public static Map<String, String> build(CoreSdk sdk) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }
}
