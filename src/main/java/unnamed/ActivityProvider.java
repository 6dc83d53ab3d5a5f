package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity in front, as the SDK was last told; null when none.
 */
public class ActivityProvider {
    public WeakReference<Activity> current = new WeakReference<>(null);

    public void setCurrentActivity(Activity activity) {
        this.current = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return this.current.get();
    }
}
