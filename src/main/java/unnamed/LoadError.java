/*
 * Carries the message of a failed ad load; instances come only from create.
 */
package unnamed;

/**
 * Why an ad load failed.
 */
public final class LoadError {
    public final String message;

    private LoadError(String message) {
        this.message = message;
    }

    public static LoadError create(String message) {
        return new LoadError(message);
    }
}
