/*
 * Holds state for one request: attempt and retry counts, a cancel flag, URL, start time and tag.
 */
package unnamed;

public abstract class PendingRequest {
    public int attempts;
    public int retryCount;
    public boolean cancelled;
    public String url;
    public long startTime;
    public String tag;

    public void incrementAttempts() {
        attempts++;
    }
}
