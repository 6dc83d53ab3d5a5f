package unnamed;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the device info off the main thread.
 */
public final class DeviceInfoFetcher {
    private DeviceInfoFetcher() {
    }

    /**
     * Collects the info in the background and hands it to the listener on the main thread.
     */
    public static class FetchTask extends AsyncTask<Void, Void, JSONObject> {
        public final DeviceInfoListener listener;
        public final boolean refresh;

        public FetchTask(DeviceInfoListener listener, boolean refresh) {
            this.listener = listener;
            this.refresh = refresh;
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                return new DeviceInfo().toJson();
            } catch (JSONException e) {
                return new JSONObject();
            }
        }

        @Override
        protected void onPostExecute(JSONObject info) {
            this.listener.onDeviceInfo(info);
        }
    }
}
