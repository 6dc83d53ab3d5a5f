/*
 * Describes one request: base and fallback URL, headers, method, body, params and timeout, copied
 * from a Builder. The builder's setters return the builder for chaining. Each build call makes a
 * new RequestParams from the builder's current fields, so one builder can produce several
 * requests.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

/**
 * What one request sends, where and how long it may take.
 */
public class RequestParams {
    public final String baseUrl;
    public final String fallbackUrl;
    public final Map<String, String> headers;
    public final String method;
    public final JSONObject body;
    public final JSONObject params;
    public final int timeout;

    /**
     * Copies references only, so a headers map or JSON object changed after build also changes
     * these params.
     */
    public RequestParams(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.fallbackUrl = builder.fallbackUrl;
        this.headers = builder.headers;
        this.method = builder.method;
        this.body = builder.body;
        this.params = builder.params;
        this.timeout = builder.timeout;
    }

    public static Builder builder(CoreSdk sdk) {
        // Each call gives a fresh builder, so settings never carry over between requests.
        return new Builder();
    }

    public static class Builder {
        public String baseUrl;
        public String fallbackUrl;
        public Map<String, String> headers;
        /**
         * method defaults to GET. The other fields stay null, and timeout stays 0, unless set.
         */
        public String method = "GET";
        public JSONObject body;
        public JSONObject params;
        public int timeout;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder fallbackUrl(String fallbackUrl) {
            this.fallbackUrl = fallbackUrl;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder body(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder params(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public RequestParams build() {
            return new RequestParams(this);
        }
    }
}
