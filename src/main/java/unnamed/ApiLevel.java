package unnamed;

import android.os.Build;

/**
 * Whether the device runs at least an API level.
 */
public final class ApiLevel {
    public static boolean isAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
