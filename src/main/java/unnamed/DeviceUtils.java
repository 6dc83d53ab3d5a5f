package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells tablets (large screens and up) from phones.
 */
public final class DeviceUtils {
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
