/*
 * Keeps a lazily created singleton that registers activity lifecycle and component callbacks on
 * the application context, alongside a static enabled flag and session ID. getInstance creates and
 * registers the instance. release unregisters it and clears it, so the next getInstance registers
 * fresh callbacks. setEnabled also forwards the flag to AppContextHolder and notifies listeners
 * with a ReportingEvent. AppContextHolder's context must be an Application, because it is cast to
 * one.
 */
package unnamed;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AgentLifecycleManager {

    public static final String TAG = "\u01c8";//$NON-NLS$

    public static AgentLifecycleManager instance;

    public static boolean enabled;
    /**
     * getTakeoverActivityNames returns this list itself, so callers share it and can modify it.
     */
    public final static List<String> takeoverActivityNames = new ArrayList<>(
            Arrays.asList(
                    "FlurryFullscreenTakeoverActivity", //$NON-NLS$
                    "FlurryBrowserActivity" //$NON-NLS$
            )
    );

    public static String sessionId;

    public Application.ActivityLifecycleCallbacks activityCallbacks;
    public ComponentCallbacks2 componentCallbacks;

    /**
     * Both fields start null, so every new instance creates and registers both callback objects.
     */
    public AgentLifecycleManager() {
        final Application context = (Application) AppContextHolder.getInstance().context;
        // subscribe to activity callbacks
        if (this.activityCallbacks == null) {
            this.activityCallbacks = new AgentActivityCallbacks(this);
            context.registerActivityLifecycleCallbacks(this.activityCallbacks);
        }
        // subscribe to component callbacks
        if (this.componentCallbacks == null) {
            this.componentCallbacks = new AgentComponentCallbacks(this);
            context.registerComponentCallbacks(this.componentCallbacks);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static List<String> getTakeoverActivityNames() {
        return takeoverActivityNames;
    }

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * This method and getInstance are both static synchronized, so releasing the instance cannot
     * interleave with creating it.
     */
    public static synchronized void release() {
        if (instance != null) {
            instance.unregister();
        }
        instance = null;
    }

    public static String getTag() {
        return TAG;
    }

    public static String setSessionId(String sessionId) {
        AgentLifecycleManager.sessionId = sessionId;
        return sessionId;
    }

    /**
     * True until unregister clears the activity callbacks.
     */
    public boolean isRegistered() {
        return this.activityCallbacks != null;
    }

    public synchronized String currentSessionId() {
        return AgentLifecycleManager.sessionId;
    }

    public synchronized static AgentLifecycleManager getInstance() {
        if (instance == null) {
            instance = new AgentLifecycleManager();
        }
        return instance;
    }

    /**
     * Each reference is set to null after it is unregistered, so a repeated call skips both
     * blocks.
     */
    private void unregister() {
        final Context context = AppContextHolder.getInstance().context;
        // unsubscribe activity callbacks
        if (this.activityCallbacks != null) {
            ((Application) context).unregisterActivityLifecycleCallbacks(this.activityCallbacks);
            this.activityCallbacks = null;
        }
        // unsubscribe component callbacks
        if (this.componentCallbacks != null) {
            context.unregisterComponentCallbacks(this.componentCallbacks);
            this.componentCallbacks = null;
        }
    }

    /**
     * The local flag is set first, then AppContextHolder's, and only then are listeners notified,
     * so listeners see both flags already updated.
     */
    public static void setEnabled(final boolean enabled) {
        AgentLifecycleManager.enabled = enabled;
        AppContextHolder.setEnabled(enabled);
        final ReportingEvent event = new ReportingEvent(AgentLifecycleManager.isEnabled() ?
                ReportingEvent.State.ENABLED : ReportingEvent.State.DISABLED);
        ListenerRegistry.getInstance().notifyListeners(event);
    }
}
