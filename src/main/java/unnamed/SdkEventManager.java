package unnamed;

/**
 * The event manager of one store. Ad-unit rules take no part here: an event with an id is valid
 * and waits for its batch, and an invalid one is logged.
 */
public class SdkEventManager extends BaseEventManager {

    public SdkEventManager(String storeName) {
        this.eventStoreName = storeName;
    }

    @Override
    public boolean isEventValid(Event event) {
        return event.getEventId() > 0;
    }

    @Override
    public String getProviderName(int eventId) {
        return "Mediation";
    }

    @Override
    public void onEventFailed(Event event) {
        Logger.log(android.util.Log.WARN, this.eventStoreName, "Invalid event " + event.getEventId() + " dropped");
    }

    @Override
    public boolean shouldReport(Event event) {
        return false;
    }

    @Override
    public boolean isReady(Event event) {
        return true;
    }

    @Override
    public boolean canShow(Event event) {
        return true;
    }

    @Override
    public int getAdStatus(Event event) {
        return 0;
    }
}
