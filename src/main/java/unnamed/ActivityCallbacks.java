package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Feeds the activities' lifecycle to a state tracker: a resume finishes a cycle (and tells the
 * SDK which activity is in front), a create or destroy starts a new one.
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final ActivityStateTracker tracker;

    public ActivityCallbacks(ActivityStateTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStateTracker.clear(this.tracker);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityStateTracker.start(this.tracker);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.tracker.config.getActivityProvider().setCurrentActivity(activity);
        ActivityStateTracker.finish(this.tracker);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityStateTracker.pause(this.tracker);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityStateTracker.stop(this.tracker);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ActivityStateTracker.saveInstance(this.tracker);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStateTracker.clear(this.tracker);
    }
}
