/*
 * Answers whether the device runs API level 24 (Nougat) or later; the class cannot be
 * instantiated.
 */
package unnamed;

import android.os.Build;

/**
 * Android version checks.
 */
public final class ApiVersion {
    private ApiVersion() {
    }

    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
