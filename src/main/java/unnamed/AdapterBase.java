package unnamed;

/**
 * A mediated network's adapter and the state of its load.
 */
public class AdapterBase {
    public enum LoadState {
        LOAD_PENDING, NOT_AVAILABLE
    }

    public volatile LoadState loadState;

    public void setLoadState(LoadState loadState) {
        this.loadState = loadState;
    }
}
