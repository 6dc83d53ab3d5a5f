/*
 * Turns every activity lifecycle callback into an ActivityStateEvent with the matching state and
 * hands it to the process-wide ListenerRegistry. All seven callbacks go through one post helper,
 * so this class only forwards and decides nothing itself. Listeners on the bus pick the states
 * they care about.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Posts each activity lifecycle step on the listener bus as an {@link ActivityStateEvent}.
 */
public final class AgentActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final AgentLifecycleManager manager;

    public AgentActivityCallbacks(AgentLifecycleManager manager) {
        this.manager = manager;
    }

    /**
     * Builds a new event on every call, so each delivery carries its own weak reference to the
     * activity.
     */
    private static void post(Activity activity, ActivityStateEvent.State state) {
        ListenerRegistry.getInstance().notifyListeners(new ActivityStateEvent(activity, state));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        post(activity, ActivityStateEvent.State.kCreated);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        post(activity, ActivityStateEvent.State.kStarted);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resume is the only state on which ActivityStateEventListener updates its owner; the
        // other states still reach it.
        post(activity, ActivityStateEvent.State.kResumed);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        post(activity, ActivityStateEvent.State.kPaused);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        post(activity, ActivityStateEvent.State.kStopped);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // kSaveState has no counterpart among ActivityEvent's six states, but it is posted like
        // the others.
        post(activity, ActivityStateEvent.State.kSaveState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        post(activity, ActivityStateEvent.State.kDestroyed);
    }
}
