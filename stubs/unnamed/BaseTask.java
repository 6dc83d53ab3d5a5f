// Stand-in for the Flurry SDK's HTTP task. There is no network here: a request is answered with
// no response (transfer gives null), so its listener gets none.
package unnamed;

public class BaseTask {
    public enum RequestType {
        kGet
    }

    public String url;
    public int timeoutMs;
    public RequestType requestType;
    public Runnable task;
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    public void execute() {
        if (task != null && !cancelled) {
            task.run();
        }
    }

    /** Sends the body to the url and gives the response body, or null when there is none. */
    public java.io.InputStream transfer(byte[] body) {
        return null;
    }
}
