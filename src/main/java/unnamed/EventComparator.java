/*
 * Sorts events ascending by timestamp; Long.compare avoids the overflow that subtracting two longs
 * could give. The held manager is never consulted.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders events oldest first.
 */
public class EventComparator implements Comparator<Event> {
    public final BaseEventManager manager;

    public EventComparator(BaseEventManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(Event a, Event b) {
        return Long.compare(a.getTimeStamp(), b.getTimeStamp());
    }
}
