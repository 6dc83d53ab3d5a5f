package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs one {@link AsyncRequest}: writes its request object through the request sink, sends it,
 * reads the response through the response sink and hands it to the listener (null when there is
 * none).
 */
public final class ExecutionTask implements Runnable {
    public final AsyncRequest request;

    public ExecutionTask(AsyncRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        try {
            byte[] body = null;
            Sink requestSink = AsyncRequest.getRequestSink(request);
            Object requestObject = AsyncRequest.getRequest(request);
            if (requestSink != null && requestObject != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                requestSink.write(out, requestObject);
                body = out.toByteArray();
            }
            InputStream in = request.transfer(body);
            Sink responseSink = AsyncRequest.getResponseSink(request);
            if (in != null && responseSink != null) {
                AsyncRequest.setResponse(request, responseSink.read(in));
            }
        } catch (IOException e) {
            AdLog.log("ExecutionTask", "Request failed for url: " + request.url, e);
        }
        AsyncRequest.notifyListener(request);
    }
}
