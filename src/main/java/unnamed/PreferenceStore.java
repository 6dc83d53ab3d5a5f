/*
 * Keeps the event managers' per-store settings in one private SharedPreferences file, with each
 * key prefixed by the store name: app key, endpoint and a comma-joined list of blocked ids. Writes
 * use apply, so they reach disk asynchronously. Reads return the given default, or null for ids,
 * when nothing was saved.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The event managers' settings that outlive the process, kept per store.
 */
public final class PreferenceStore {
    private static final String PREFS = "event_manager_settings";

    private PreferenceStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveAppKey(Context context, String store, String appKey) {
        prefs(context).edit().putString(store + "_appKey", appKey).apply();
    }

    public static String getAppKey(Context context, String store, String defaultValue) {
        return prefs(context).getString(store + "_appKey", defaultValue);
    }

    public static void saveEndpoint(Context context, String store, String url) {
        prefs(context).edit().putString(store + "_endpoint", url).apply();
    }

    public static String getEndpoint(Context context, String store, String defaultValue) {
        return prefs(context).getString(store + "_endpoint", defaultValue);
    }

    public static void saveBlockedIds(Context context, String store, int[] ids) {
        StringBuilder joined = new StringBuilder();
        // A null or empty array saves an empty string, which getBlockedIds reads back as null; {3,
        // 7} is saved as "3,7".
        for (int i = 0; ids != null && i < ids.length; i++) {
            joined.append(i > 0 ? "," : "").append(ids[i]);
        }
        prefs(context).edit().putString(store + "_blockedIds", joined.toString()).apply();
    }

    /**
     * Null when none were saved.
     */
    public static int[] getBlockedIds(Context context, String store) {
        String joined = prefs(context).getString(store + "_blockedIds", null);
        if (TextUtils.isEmpty(joined)) {
            return null;
        }
        String[] parts = joined.split(",");
        int[] ids = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // parseInt throws NumberFormatException if any stored part is not a plain integer.
            ids[i] = Integer.parseInt(parts[i]);
        }
        return ids;
    }
}
