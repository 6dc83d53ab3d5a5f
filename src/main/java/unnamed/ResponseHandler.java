/*
 * Adapts a JSON request handler to a caller's callback. A parsed body goes to onSuccess with its
 * status code, and a failure goes to onFailure with the code alone. The request is only stored
 * here.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Hands a request's JSON answer, or its failure, to the request's caller.
 */
public class ResponseHandler extends BaseJsonHandler<JSONObject> {
    public final BaseRequest request;
    public final NetworkClient.Callback<JSONObject> callback;

    public ResponseHandler(BaseRequest request, RequestParams requestParams, CoreSdk sdk,
                           NetworkClient.Callback<JSONObject> callback) {
        // The params and SDK go to the base handler, which takes care of the request before either
        // callback method runs.
        super(requestParams, sdk);
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response, int responseCode) {
        this.callback.onSuccess(response, responseCode);
    }

    @Override
    public void onError(int responseCode) {
        // Only the response code reaches the caller; no body is passed on failure.
        this.callback.onFailure(responseCode);
    }
}
