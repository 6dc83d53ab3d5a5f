/*
 * Task whose run passes the owning AdLoader's adObject to AdRefresher.refresh.
 */
package unnamed;

public final class AdRefreshTask extends SafeRunnable {
    public final AdLoader owner;

    public AdRefreshTask(AdLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void safeRun() {
        AdRefresher.refresh(this.owner.adObject);
    }
}
