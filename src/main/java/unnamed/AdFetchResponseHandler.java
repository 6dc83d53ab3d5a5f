/*
 * Turns the result of an ad fetch request into calls on an AdLoadCallback: failures and non-200
 * responses are reported as errors, while a 200 response gets fetch metrics attached to its JSON
 * and is then passed on.
 */
package unnamed;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public class AdFetchResponseHandler extends BaseJsonHandler<JSONObject> {
    public final AdLoadCallback adLoader;

    public AdFetchResponseHandler(AdLoadCallback adLoader, RequestParams requestParams,
                                  CoreSdk errorListener) {
        super(requestParams, errorListener);
        this.adLoader = adLoader;
    }

    @Override
    public void onError(int responseCode) {
        AdLoadCallback.notifyError(adLoader, responseCode);
    }

    @Override
    public void onResponse(JSONObject jsonObject, int responseCode) {
        if (responseCode == HttpURLConnection.HTTP_OK) {
            // The metrics are written into the JSON before notifyResponse, so the callback
            // receives them. Any status other than 200, such as 204, goes to notifyError instead.
            MetricsReporter.addMetric(jsonObject, "ad_fetch_latency_millis",
                    AdFetchMetrics.getLatencyMillis(), requestParams);
            MetricsReporter.addMetric(jsonObject, "ad_fetch_response_size",
                    AdFetchMetrics.getResponseSize(), requestParams);
            AdLoadCallback.notifyResponse(adLoader, jsonObject);
        } else {
            AdLoadCallback.notifyError(adLoader, responseCode);
        }
    }
}
