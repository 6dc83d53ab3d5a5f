/*
 * A single shared instance builds a new JSONObject with four device fields on every call, so a
 * caller's changes to one returned object never reach later calls.
 */
package unnamed;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device params that every upload carries, built fresh for each.
 */
public final class CommonParamsProvider {
    private static final CommonParamsProvider INSTANCE = new CommonParamsProvider();

    private CommonParamsProvider() {
    }

    public static CommonParamsProvider getInstance() {
        return INSTANCE;
    }

    public JSONObject getCommonParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("deviceOS", "Android");
            params.put("deviceOSVersion", Build.VERSION.SDK_INT);
            params.put("deviceModel", Build.MODEL);
            params.put("deviceOEM", Build.MANUFACTURER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
