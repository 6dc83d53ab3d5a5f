package unnamed;

/**
 * Stands in for the AppLovin SDK's network request. There is no server here: a request gets no
 * response, so it ends in onError(NO_RESPONSE). The retry settings are kept as given.
 */
public abstract class RequestTask<T> implements Runnable {
    public static final int NO_RESPONSE = -1;
    public final RequestParams requestParams;
    public final CoreSdk sdk;
    public SdkSetting<Integer> retryCountSetting;
    public SdkSetting<Integer> retryDelaySetting;

    public RequestTask(RequestParams requestParams, CoreSdk sdk) {
        this.requestParams = requestParams;
        this.sdk = sdk;
    }

    public void setTag(SdkSetting<Integer> retryCountSetting) {
        this.retryCountSetting = retryCountSetting;
    }

    public void setRetryPolicy(SdkSetting<Integer> retryDelaySetting) {
        this.retryDelaySetting = retryDelaySetting;
    }

    @Override
    public void run() {
        onError(NO_RESPONSE);
    }

    public abstract void onResponse(T response, int responseCode);

    public abstract void onError(int responseCode);
}
