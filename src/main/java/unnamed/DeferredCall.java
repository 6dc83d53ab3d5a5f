/*
 * Holds an event ID, the isImp flag and an id, and passes all three to EventDispatcher.dispatch
 * when run.
 */
package unnamed;

public final class DeferredCall implements Runnable {

    public final String eventID;
    public final boolean isImp;
    public final int id;

    public DeferredCall(final String eventID, boolean isImp, int id) {
        this.eventID = eventID;
        this.isImp = isImp;
        this.id = id;
    }

    @Override
    public void run() {
        EventDispatcher.dispatch(eventID,isImp,id);
    }
}
