// Stand-in for the SDK object that OwnerRunnable hands to processing: it counts its runs.
package unnamed;

public class Worker {
    public int processed;

    public static void process(Worker worker) {
        worker.processed++;
    }
}
