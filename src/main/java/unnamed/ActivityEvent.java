package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * An activity's lifecycle step. state is 1-based: CREATED, STARTED, RESUMED, PAUSED, STOPPED,
 * DESTROYED.
 */
public class ActivityEvent extends LifecycleEvent {
    public static final int CREATED = 1, STARTED = 2, RESUMED = 3, PAUSED = 4, STOPPED = 5, DESTROYED = 6;

    public final WeakReference<Activity> activity;
    public final int state;

    public ActivityEvent(Activity activity, int state) {
        this.activity = new WeakReference<>(activity);
        this.state = state;
    }
}
