package unnamed;

/**
 * The process-wide state shared by the event managers.
 */
public final class StateHolder {
    private static final StateHolder INSTANCE = new StateHolder();

    private StateHolder() {
    }

    public static StateHolder getInstance() {
        return INSTANCE;
    }
}
