package unnamed;

import org.json.JSONObject;

/**
 * Reads values of an event's JSON parameters.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    /**
     * The value under key, or "" when it is missing.
     */
    public static String getString(JSONObject json, String key) {
        return json.optString(key);
    }

    /**
     * The value under key, or null when it is missing.
     */
    public static String optString(JSONObject json, String key) {
        return json.has(key) ? json.optString(key) : null;
    }
}
