/*
 * Builds the JSON parameters for a request and sends a body as a queued POST. buildParams adds the
 * cuid and compass_id fields only when their settings are on, then lets the subclass add its own
 * fields through addFields. send builds the primary and fallback URLs from getEndpoint, adds
 * headers and the configured timeout, wraps everything in a ResponseHandler and puts it on the
 * context's queue.
 */
package unnamed;

import org.json.JSONObject;

public abstract class BaseRequest extends AbstractRequest {

    public BaseRequest(String name, CoreSdk context) {
        super(name, context);
    }

    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        String cuid = context.getCuid();

        // The cuid is left out when its setting is off or Validator rejects the value.
        if (context.get(SdkSettings.CUID_ENABLED) && Validator.isValid(cuid)) {
            JsonHelper.addField(params, "cuid", cuid, context);
        }
        if (context.get(SdkSettings.COMPASS_ENABLED)) {
            JsonHelper.addField(params, "compass_id", context.getCompassId(), context);
        }
        // Subclass fields are added last, after the shared identifiers.
        addFields(params);
        return params;
    }

    public abstract String getEndpoint();

    public abstract void addFields(JSONObject params);

    public void send(JSONObject body, NetworkClient.Callback<JSONObject> callback) {
        // The payload goes in the body, and the query params stay an empty object.
        RequestParams params = RequestParams
          .builder(context)
          .baseUrl(UrlBuilder.build(getEndpoint(), context))
          .fallbackUrl(UrlBuilder.buildAlt(getEndpoint(), context))
          .headers(UrlBuilder.build(context))
          .method("POST")
          .body(body)
          .params(new JSONObject())
          .timeout(context.get(SdkSettings.TIMEOUT))
          .build();

        RequestTask<JSONObject> handler = new ResponseHandler(this, params, context, callback);
        // The tag and retry policy are set before the handler is queued.
        handler.setTag(SdkSettings.RETRY_COUNT);
        handler.setRetryPolicy(SdkSettings.RETRY_DELAY);
        context.getQueue().add(handler);
    }
}
