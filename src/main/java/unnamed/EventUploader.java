package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * POSTs one built batch to the endpoint in the background, then tells the holder, if any, whether
 * it went through. Its arguments are the body, the endpoint URL and the events of the batch.
 * With no endpoint set the batch is not sent.
 */
public class EventUploader extends AsyncTask<Object, Void, Boolean> {
    public final ContentHolder holder;
    public ArrayList<Event> events;

    public EventUploader() {
        this(null);
    }

    public EventUploader(ContentHolder holder) {
        this.holder = holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Boolean doInBackground(Object... args) {
        this.events = (ArrayList<Event>) args[2];
        String url = (String) args[1];
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(((String) args[0]).getBytes("UTF-8"));
            }
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        if (this.holder != null) {
            this.holder.onUploadResult(sent, this.events);
        }
    }
}
