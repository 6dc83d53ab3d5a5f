/*
 * Holds the app key (null becomes the empty string), the environment and a settable endpoint, and
 * serialises an upload. The common params are copied into a new object, appKey is added, and each
 * event becomes an item in a data array: its additional data plus eventId and timestamp.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the body of an event upload: the common params, the app key and the events, and knows
 * where it goes.
 */
public class RequestBuilder {
    public final String appKey;
    public final int environment;
    public String endpoint;

    public RequestBuilder(String appKey, int environment) {
        this.appKey = appKey != null ? appKey : "";
        this.environment = environment;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getEndpoint() {
        return this.endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String buildRequest(ArrayList<Event> events, JSONObject commonParams) {
        try {
            JSONObject body = new JSONObject();
            Iterator<String> keys = commonParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                body.put(key, commonParams.get(key));
            }
            // appKey is put after the common params, so it replaces any common param of that name.
            body.put("appKey", this.appKey);
            JSONArray data = new JSONArray();
            for (Event event : events) {
                JSONObject item = new JSONObject(event.getAdditionalData());
                // eventId and timestamp are put after the event's additional data, so they
                // override same-named keys from it.
                item.put("eventId", event.getEventId());
                item.put("timestamp", event.getTimeStamp());
                data.put(item);
            }
            body.put("data", data);
            return body.toString();
        } catch (JSONException e) {
            // Any JSONException yields an empty string rather than a partial body, so callers must
            // treat "" as a failure to build.
            return "";
        }
    }
}
