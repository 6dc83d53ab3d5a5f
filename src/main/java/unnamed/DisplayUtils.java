package unnamed;

import android.content.res.Resources;

/**
 * Converts dp to pixels for the device's display.
 */
public final class DisplayUtils {
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
