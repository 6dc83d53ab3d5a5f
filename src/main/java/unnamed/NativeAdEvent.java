package unnamed;

/**
 * One event of a native ad, with its error code for the failures.
 */
public class NativeAdEvent {
    public enum Type {
        kOnFetched, kOnFetchFailed, kOnOpen, kOnClose, kOnAppExit, kOnClicked, kOnClickFailed,
        kOnImpressionLogged, kOnExpanded, kOnCollapsed
    }

    public final Type type;
    public final AdErrorCode errorCode;

    public NativeAdEvent(Type type, AdErrorCode errorCode) {
        this.type = type;
        this.errorCode = errorCode;
    }
}
