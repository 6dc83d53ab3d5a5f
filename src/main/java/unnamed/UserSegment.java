package unnamed;

import org.json.JSONObject;

/**
 * The user segment that the app sets, with its custom fields.
 */
public class UserSegment {
    public final String segmentId;
    public final JSONObject segmentData;

    public UserSegment(String segmentId, JSONObject segmentData) {
        this.segmentId = segmentId;
        this.segmentData = segmentData != null ? segmentData : new JSONObject();
    }

    public String getSegmentId() {
        return this.segmentId;
    }

    public JSONObject getSegmentData() {
        return this.segmentData;
    }
}
