package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import logging.LogTag;

/**
 * One log record; toJson writes all four fields.
 */
public class LogEntry {

    /**
     * Store the message.
     */
    public String message;

    /**
     * Store the log level/type.
     */
    public int level;

    /**
     * Store the log tag/domain.
     */
    public LogTag tag;

    /**
     * Store the timestamp.
     */
    public String timestamp;

    /**
     * Pass the params and build the LogEntry
     *
     * @param tag the log tag/domain.
     * @param timestamp the log time stamp as string.
     * @param message the log message.
     * @param logLevel the log level.
     */
    public LogEntry(LogTag tag, String timestamp, String message, int logLevel) {
        /*
         * Store the tag.
         */
        this.tag = tag;
        /*
         * Store the timestamp.
         */
        this.timestamp = timestamp;
        /*
         * Simply store the message.
         */
        this.message = message;
        /*
         * Store the log level.
         */
        this.level = logLevel;
    }

    public JSONObject toJson() {

        final JSONObject logEntry = new JSONObject();

        // A JSONException is printed and swallowed, so the returned object may hold only the
        // fields put before the failure.
        try {
            logEntry.put("timestamp", this.timestamp);
            // With org.json, putting a null value removes the key, so a null tag, timestamp or
            // message is simply absent from the output.
            logEntry.put("tag", this.tag);
            logEntry.put("level", this.level);
            logEntry.put("message", this.message);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return logEntry;
    }

    /**
     * Get the log level of the current entry.
     *
     * @return the log level as integer.
     */
    public int getLevel() {
        return level;
    }

}
