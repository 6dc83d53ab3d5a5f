/*
 * Runs a forwarded listener call as a Runnable and keeps its failures from escaping. Any Exception
 * thrown by the wrapped action is logged with the call name and the listener's class name, and is
 * not rethrown.
 */
package unnamed;

import com.applovin.mediation.MaxAdListener;

public class AdListenerForwarder implements Runnable {
    public final MediationAdapterHost.MediationAdapterListener owner;
    public final Runnable action;
    public final String callName;
    public final MaxAdListener listener;

    public AdListenerForwarder(MediationAdapterHost.MediationAdapterListener owner, Runnable action, MaxAdListener listener, String callName) {
        this.owner = owner;
        this.action = action;
        this.listener = listener;
        this.callName = callName;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.action.run();
        } catch (Exception e) {
            // A null listener is logged as the text "null" through string concatenation, not as a
            // NullPointerException.
            String listenerClassName = this.listener != null ? this.listener.getClass().getName() : null;
            MediationAdapterHost.getLogger(this.owner.host).error("MediationAdapterWrapper", "Failed to forward call (" + this.callName + ") to " + listenerClassName, e);
        }
    }
}
