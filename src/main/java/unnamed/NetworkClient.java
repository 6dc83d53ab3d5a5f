package unnamed;

/**
 * The SDK's network side, as its callers see it.
 */
public final class NetworkClient {
    private NetworkClient() {
    }

    /**
     * Gets a request's answer, or its failure code.
     */
    public interface Callback<T> {
        void onSuccess(T response, int responseCode);

        void onFailure(int responseCode);
    }
}
