package unnamed;

import android.content.Context;

/**
 * Holds the application context that the SDK pieces use, and the agent's enabled flag.
 */
public final class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static boolean enabled;

    public Context context;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static void setEnabled(boolean enabled) {
        AppContextHolder.enabled = enabled;
    }
}
