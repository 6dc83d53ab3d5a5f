package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds request metrics to a response, for whoever reads it next.
 */
public final class MetricsReporter {
    private MetricsReporter() {
    }

    public static void addMetric(JSONObject json, String key, long value, RequestParams requestParams) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
