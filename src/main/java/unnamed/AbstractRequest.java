package unnamed;

/**
 * A named request of the SDK, with the SDK it runs in.
 */
public abstract class AbstractRequest {
    public final String name;
    public final CoreSdk context;

    public AbstractRequest(String name, CoreSdk context) {
        this.name = name;
        this.context = context;
    }
}
