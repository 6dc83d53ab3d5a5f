package unnamed;

import java.util.ArrayList;

/**
 * Takes an upload's result back to the manager's event thread: a sent batch only recounts the
 * events, a failed one is saved again first.
 */
public class ContentHolder {
    public final BaseEventManager manager;

    public ContentHolder(BaseEventManager manager) {
        this.manager = manager;
    }

    public void onUploadResult(boolean sent, ArrayList<Event> events) {
        BaseEventManager.getEventThread(this.manager).post(new RefreshRunnable(this, sent, events));
    }
}
