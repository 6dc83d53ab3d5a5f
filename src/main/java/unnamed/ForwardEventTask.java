/*
 * Carries one event to the callback of a forwarding listener. The callback field is read when run
 * executes, not at construction.
 */
package unnamed;

/**
 * Delivers one event to a forwarding listener's callback.
 */
public class ForwardEventTask implements Runnable {
    public final ForwardingListener listener;
    public final Event event;

    public ForwardEventTask(ForwardingListener listener, Event event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public void run() {
        this.listener.callback.onEvent(this.event);
    }
}
