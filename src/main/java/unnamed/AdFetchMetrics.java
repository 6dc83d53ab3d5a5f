package unnamed;

/**
 * How the last ad fetch went: its latency and response size, 0 until one is answered.
 */
public final class AdFetchMetrics {
    public static volatile long latencyMillis;
    public static volatile long responseSize;

    private AdFetchMetrics() {
    }

    public static long getLatencyMillis() {
        return latencyMillis;
    }

    public static long getResponseSize() {
        return responseSize;
    }
}
