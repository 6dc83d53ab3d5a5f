/*
 * SQLite storage for events waiting to be sent. All stores share one events table, and the type
 * column holds each row's store name. getInstance hands out one process-wide helper. saveEvents
 * writes a batch in one transaction, loadEvents rebuilds a store's rows oldest first, and
 * clearEvents deletes a store's rows. The instance methods synchronize on the helper, so calls on
 * the singleton never interleave.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The events waiting to be sent, one table for all stores, each row marked with its store.
 */
public class EventDatabase extends SQLiteOpenHelper {
    private static EventDatabase instance;

    public EventDatabase(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * Only the first call's name and version are used; every later call gets the existing helper
     * whatever it passes. The helper keeps the application context, never the caller's.
     */
    public static synchronized EventDatabase getInstance(Context context, String name, int version) {
        if (instance == null) {
            instance = new EventDatabase(context.getApplicationContext(), name, version);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The _id column is never read back. eventid, timestamp and data rebuild an Event, and
        // type holds the store name.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventid INTEGER, timestamp INTEGER, type TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with its unsent events, then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS events");
        onCreate(db);
    }

    public synchronized void saveEvents(List<Event> events, String store) {
        if (events == null || events.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // The inserts commit together only if the loop finishes. An exception before
        // setTransactionSuccessful makes endTransaction roll back the whole batch.
        db.beginTransaction();
        try {
            for (Event event : events) {
                ContentValues values = new ContentValues();
                values.put("eventid", event.getEventId());
                values.put("timestamp", event.getTimeStamp());
                values.put("type", store);
                values.put("data", event.getAdditionalData());
                db.insert("events", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized ArrayList<Event> loadEvents(String store) {
        ArrayList<Event> events = new ArrayList<>();
        // Try-with-resources closes the cursor. Sorting on timestamp ascending returns the events
        // oldest first.
        try (Cursor cursor = getReadableDatabase().query("events", new String[]{"eventid", "timestamp", "data"},
                "type = ?", new String[]{store}, null, null, "timestamp ASC")) {
            while (cursor.moveToNext()) {
                JSONObject data;
                try {
                    data = new JSONObject(cursor.getString(2));
                } catch (JSONException e) {
                    // A row whose data is not valid JSON still loads, with empty parameters,
                    // rather than being dropped.
                    data = new JSONObject();
                }
                events.add(new Event(cursor.getInt(0), cursor.getLong(1), data));
            }
        }
        return events;
    }

    public synchronized void clearEvents(String store) {
        // Removes every row of the store, including rows saved after the last load.
        getWritableDatabase().delete("events", "type = ?", new String[]{store});
    }
}
