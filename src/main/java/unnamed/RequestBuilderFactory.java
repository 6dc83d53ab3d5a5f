package unnamed;

/**
 * Makes the request builder for an app key and environment.
 */
public final class RequestBuilderFactory {
    private RequestBuilderFactory() {
    }

    public static RequestBuilder create(String appKey, int environment) {
        return new RequestBuilder(appKey, environment);
    }
}
