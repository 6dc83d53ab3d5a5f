/*
 * Carries one activity lifecycle step across the listener bus. It holds the activity only weakly,
 * so a posted event does not keep the activity alive.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * An activity's lifecycle step, posted on the listener bus under {@link #NAME}.
 */
public class ActivityStateEvent extends BusMessage {
    public static final String NAME = "com.flurry.android.sdk.ActivityStateEvent";

    public enum State {
        kCreated, kStarted, kResumed, kPaused, kStopped, kSaveState, kDestroyed
    }

    /**
     * Can return null once the activity has been collected, so a listener must check it before
     * use.
     */
    public final WeakReference<Activity> activityRef;
    public final State state;

    public ActivityStateEvent(Activity activity, State state) {
        super(NAME);
        this.activityRef = new WeakReference<>(activity);
        this.state = state;
    }
}
