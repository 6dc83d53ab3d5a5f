package unnamed;

/**
 * Stands in for the ad SDK's display of an ad, reduced to the callback of its show result.
 */
public interface AdDisplay {
    interface ShowCallback {
        void onSuccess();

        void onFailure();
    }
}
