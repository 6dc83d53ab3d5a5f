/*
 * Holds one request and response pair for a task run through BaseTask. execute installs an
 * ExecutionTask built from this object and then delegates to the base execution. The static
 * accessors let other code read the sinks and request and store the response, which notifyListener
 * then hands to the listener.
 */
package unnamed;

public final class AsyncRequest<RequestObjectType, ResponseObjectType> extends BaseTask {
    public Sink<RequestObjectType> requestSink;
    public ResultListener<RequestObjectType, ResponseObjectType> listener;
    public ResponseObjectType response;
    public RequestObjectType request;
    public Sink<ResponseObjectType> responseSink;

    public interface ResultListener<RequestObjectType, ResponseObjectType> {
        void onResult(AsyncRequest<RequestObjectType, ResponseObjectType> asyncRequest, ResponseObjectType response);
    }

    public static Sink getResponseSink(AsyncRequest asyncRequest) {
        return asyncRequest.responseSink;
    }

    public static Sink getRequestSink(AsyncRequest asyncRequest) {
        return asyncRequest.requestSink;
    }

    public static Object getRequest(AsyncRequest asyncRequest) {
        return asyncRequest.request;
    }

    public static void notifyListener(AsyncRequest asyncRequest) {
        // When there is no listener, or the task was cancelled, the result is not reported.
        if (asyncRequest.listener != null && !asyncRequest.isCancelled()) {
            asyncRequest.listener.onResult(asyncRequest, asyncRequest.response);
        }
    }

    /**
     * Returns the value it stored, so a caller can assign it and use it in one expression.
     */
    public static Object setResponse(AsyncRequest asyncRequest, Object response) {
        asyncRequest.response = response;
        return response;
    }

    @Override // unnamed.BaseTask
    public final void execute() {
        // A new ExecutionTask is created on each call, replacing any earlier one, before the base
        // class executes.
        task = new ExecutionTask(this);
        super.execute();
    }
}
