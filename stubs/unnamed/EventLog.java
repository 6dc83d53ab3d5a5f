// Stand-in for the Flurry analytics event log: there is no analytics server, so the logged event
// names are kept in order.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EventLog {
    private static final EventLog INSTANCE = new EventLog();

    public final List<String> events = new ArrayList<>();

    public static EventLog getInstance() {
        return INSTANCE;
    }

    public synchronized void logEvent(String name) {
        events.add(name);
    }
}
