package unnamed;

/**
 * Why a native ad failed, with the code given to its listener.
 */
public enum AdErrorCode {
    kUnfilled(1);

    public final int code;

    AdErrorCode(int code) {
        this.code = code;
    }
}
