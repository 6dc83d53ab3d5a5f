/*
 * Reacts to activity lifecycle events for an owner: each event is cast to ActivityEvent, and when
 * its state maps to case 1, the owner's ใ field is recomputed from the event's activity. If that
 * activity is gone, it logs at debug level and changes nothing.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

/**
 * Updates the network state of its owner when an activity event arrives.
 */
public final class ActivityLifecycleListener implements StateListener {

    public final com.flurry.sdk.by owner;

    public ActivityLifecycleListener(com.flurry.sdk.by owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleEvent event) {
        ActivityEvent activityEvent = (ActivityEvent) event;

        Activity activity = activityEvent.activity.get();
        if (activity == null) {
            Logger.log(Log.DEBUG, com.flurry.sdk.by.ศ, "Activity has been destroyed, don't update network state.");
            return;
        }
        // The state minus one indexes ActivityStateMap.indices, and every mapped value other than
        // 1 is ignored.
        switch (ActivityStateMap.indices[activityEvent.state - 1]) {
            case 1:
                this.owner.ใ = com.flurry.sdk.by.ศ(this.owner, activity);
                break;
            default:
                break;
        }
    }
}
