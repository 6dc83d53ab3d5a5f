package unnamed;

import org.json.JSONObject;

/**
 * Gets the answer of an ad fetch, or its failure code.
 */
public interface AdLoadCallback {
    void onAdResponse(JSONObject response);

    void onAdError(int responseCode);

    static void notifyResponse(AdLoadCallback callback, JSONObject response) {
        callback.onAdResponse(response);
    }

    static void notifyError(AdLoadCallback callback, int responseCode) {
        callback.onAdError(responseCode);
    }
}
