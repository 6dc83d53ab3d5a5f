/*
 * Puts a string field into a JSON request object. A JSONException is logged through the SDK's
 * logger and swallowed, so building goes on without that field.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes request fields, logging what cannot be written.
 */
public final class JsonHelper {
    private JsonHelper() {
    }

    public static void addField(JSONObject json, String key, String value, CoreSdk sdk) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            sdk.getLogger().error("JsonHelper", "Failed to put " + key, e);
        }
    }
}
