package unnamed;

import android.os.Build;

/**
 * Whether this Android has what the SDK's activity tracking needs (lifecycle callbacks, API 14).
 */
public final class Environment {
    private Environment() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
