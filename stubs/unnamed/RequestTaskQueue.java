package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the AppLovin SDK's network queue: a task added runs on one background thread.
 */
public class RequestTaskQueue {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public void add(RequestTask<?> task) {
        EXECUTOR.execute(task);
    }
}
