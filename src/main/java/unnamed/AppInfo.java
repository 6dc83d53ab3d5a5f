package unnamed;

/**
 * The app's user as the SDK knows it; the user id stays null until the app sets it.
 */
public final class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();
    public String userId;

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return this.userId;
    }
}
