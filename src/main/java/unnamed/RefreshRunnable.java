/*
 * Recomputes the manager's event count as stored events plus pending events, reading and writing
 * the manager through BaseEventManager static accessors. With clearFirst set it only reloads;
 * otherwise it writes the given list before reloading. When clearFirst is false and pending is
 * null, run does nothing.
 */
package unnamed;

import java.util.ArrayList;

// Updates the manager's event count from storage, saving the pending events first when given.
public class RefreshRunnable implements Runnable {
    public final ContentHolder owner;
    public final boolean clearFirst;
    public final ArrayList pending;

    public RefreshRunnable(final ContentHolder owner, boolean clearFirst, final ArrayList pending) {
        this.owner = owner;
        this.clearFirst = clearFirst;
        this.pending = pending;
    }

    @Override
    public void run() {
        if (this.clearFirst) {
            ArrayList<Event> events = BaseEventManager.getEventDb(this.owner.manager).loadEvents(this.owner.manager.eventStoreName);
            // Example: 5 stored and 2 pending events give a count of 7.
            BaseEventManager.setEventCount(this.owner.manager, events.size() + BaseEventManager.getPendingEvents(this.owner.manager).size());
        } else if (this.pending != null) {
            // Saving before loading lets the reloaded list include the events just written.
            BaseEventManager.getEventDb(this.owner.manager).saveEvents(this.pending, this.owner.manager.eventStoreName);
            ArrayList<Event> newData = BaseEventManager.getEventDb(this.owner.manager).loadEvents(this.owner.manager.eventStoreName);
            BaseEventManager.setEventCount(this.owner.manager, newData.size() + BaseEventManager.getPendingEvents(this.owner.manager).size());
        }
    }
}
