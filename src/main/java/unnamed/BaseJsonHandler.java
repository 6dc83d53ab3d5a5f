package unnamed;

/**
 * A request whose answer is JSON, handled by the subclass.
 */
public abstract class BaseJsonHandler<T> extends RequestTask<T> {
    public BaseJsonHandler(RequestParams requestParams, CoreSdk sdk) {
        super(requestParams, sdk);
    }
}
