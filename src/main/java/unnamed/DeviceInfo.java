/*
 * Reads Build constants at call time. toJson puts the release string, the API level from
 * getApiLevel, the manufacturer and the model into a new object under snake_case keys.
 */
package unnamed;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facts about the device.
 */
public class DeviceInfo {
    public int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject info = new JSONObject();
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("api_level", getApiLevel());
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        return info;
    }
}
