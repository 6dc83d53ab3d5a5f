package unnamed;

import android.app.Activity;

/**
 * Starts the mediation adapters that are set to start with the SDK, against the activity given.
 */
public class AdapterManager {
    public final CoreSdk sdk;
    public final Activity activity;

    public AdapterManager(CoreSdk sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    public static void log(AdapterManager manager, String message) {
        manager.sdk.getLogger().log("AdapterManager", message);
    }

    public static CoreSdk getSdk(AdapterManager manager) {
        return manager.sdk;
    }

    public static Activity getActivity(AdapterManager manager) {
        return manager.activity;
    }
}
