package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A part of the SDK attached to the app, with the SDK's settings, that follows the app between
 * background and foreground.
 */
public abstract class BaseComponent {
    public final CoreSdk config;
    public final AtomicBoolean registered = new AtomicBoolean();
    public boolean inBackground;

    public BaseComponent(CoreSdk sdk) {
        this.config = sdk;
    }

    public void onAttach(Context context) {
    }

    /**
     * The app went to the background.
     */
    public void flushCycle() {
        if (!this.inBackground) {
            this.inBackground = true;
            this.config.getLogger().log("AppLifecycle", "Application paused");
        }
    }

    /**
     * The app came back from the background.
     */
    public void endSession() {
        if (this.inBackground) {
            this.inBackground = false;
            this.config.getLogger().log("AppLifecycle", "Application resumed");
        }
    }
}
