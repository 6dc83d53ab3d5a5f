package unnamed;

import org.json.JSONObject;

/**
 * Gets the device info once it is collected.
 */
public interface DeviceInfoListener {
    void onDeviceInfo(JSONObject info);
}
