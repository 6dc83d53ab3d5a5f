package unnamed;

import org.json.JSONObject;

/**
 * One SDK event: an id and a time, with its parameters as JSON. The event manager stores and
 * uploads it; the message listeners read its parameters.
 */
public class Event {
    public int eventId;
    public final long timeStamp;
    public final JSONObject parameters;

    public Event(int eventId, long timeStamp, JSONObject parameters) {
        this.eventId = eventId;
        this.timeStamp = timeStamp;
        this.parameters = parameters != null ? parameters : new JSONObject();
    }

    public int getEventId() {
        return this.eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public JSONObject getParameters() {
        return this.parameters;
    }

    /**
     * The parameters as a JSON string, as they are stored and sent.
     */
    public String getAdditionalData() {
        return this.parameters.toString();
    }
}
