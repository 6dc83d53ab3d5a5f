/*
 * Handles activity state bus events: when the event's activity reference yields null it only logs,
 * and when the state is kResumed it stores the result of ch.ศ(owner, activity) in the owner's ใ
 * field.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

public final class ActivityStateEventListener implements BusListener {
    public final com.flurry.sdk.ads.ch owner;

    public ActivityStateEventListener(com.flurry.sdk.ads.ch owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(BusMessage message) {
        ActivityStateEvent event = (ActivityStateEvent) message;
        Activity activity = event.activityRef.get();
        if (activity == null) {
            AdLog.log(Log.DEBUG, com.flurry.sdk.ads.ch.ศ, "Activity has been destroyed, don't update network state.");
        } else if (event.state == ActivityStateEvent.State.kResumed) {
            this.owner.ใ = com.flurry.sdk.ads.ch.ศ(this.owner, activity);
        }
    }
}
