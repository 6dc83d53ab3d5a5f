package unnamed;

/**
 * Stands in for the ad network's event and impression report. There is no ad network here, so a
 * dispatched event is written to the device log and goes no further.
 */
public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static void dispatch(String eventId, boolean isImpression, int id) {
        Logger.log(android.util.Log.DEBUG, "EventDispatcher", (isImpression ? "impression " : "event ") + eventId + " for " + id);
    }
}
