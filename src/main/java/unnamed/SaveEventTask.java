package unnamed;

/**
 * Takes one event into the manager on its event thread: dropped while collection is off or when
 * its id is blocked, reported as failed when invalid, otherwise added to the pending events and
 * counted. Once the batch is due the events are sent.
 */
public class SaveEventTask implements Runnable {
    public final BaseEventManager manager;
    public final Event event;

    public SaveEventTask(BaseEventManager manager, Event event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        BaseEventManager m = this.manager;
        if (this.event == null || !BaseEventManager.isCollectEnabled(m) || !BaseEventManager.checkNotBlocked(m, this.event)) {
            return;
        }
        if (!m.isEventValid(this.event)) {
            m.onEventFailed(this.event);
            return;
        }
        // An event of a "none" provider is stored under its offset id.
        if (BaseEventManager.matchesNoneStatus(m, m.getProvider(this.event), this.event)) {
            this.event.setEventId(BaseEventManager.computeEventId(m, this.event));
        }
        BaseEventManager.getPendingEvents(m).add(this.event);
        BaseEventManager.incrementEventCount(m);
        // A reportable event that the manager wants out at once asks for a send before the batch
        // is full.
        if (BaseEventManager.checkReportable(m, this.event) && m.shouldReport(this.event)) {
            BaseEventManager.setSending(m, true);
        }
        if (BaseEventManager.shouldSend(m) && BaseEventManager.checkMinEvents(m, BaseEventManager.getPendingEvents(m))) {
            BaseEventManager.sendEvents(m);
        }
    }
}
