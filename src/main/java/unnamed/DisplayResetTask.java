package unnamed;

/**
 * Clears the tracker's display state once display has lasted at least timeoutMillis.
 */
public class DisplayResetTask implements Runnable {

    /**
     * Store the parent tracker
     */
    public final FullScreenAdTracker tracker;

    /**
     * Store the timeoutMillis in millis
     */
    public final long timeoutMillis;

    /**
     * Pass all necessary objects to this task
     *
     * @param tracker the tracker whose display state is reset.
     * @param timeoutMillis the time in millis to wait before resetting the state.
     */
    public DisplayResetTask(final FullScreenAdTracker tracker,
                            final long timeoutMillis) {
        /*
         * Store tracker pointer
         */
        this.tracker = tracker;
        /*
         * Store timeoutMillis
         */
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Runs the current task
     */
    @Override
    public void run() {

        /*
         * Check if the current tracker is in the display state.
         */
        if (!FullScreenAdTracker.getDisplayingFlag(tracker).get()) {
            // Return early when nothing is displaying; the start time is only meaningful while the
            // flag is set.
            return;
        }

        /*
         * Time elapsed since the display started
         */
        final long timeoutDiff = System.currentTimeMillis() - FullScreenAdTracker.getDisplayStartTime(tracker);

        /*
         * Check for timeoutMillis
         */
        if (timeoutDiff >= timeoutMillis) {

            // Example: display started at 10,000 ms with a 5,000 ms timeout. A run at 14,999 does
            // nothing, and a run at 15,000 resets.
            FullScreenAdTracker.getSdk(tracker).getLogger().log("FullScreenAdTracker",
                    "Resetting \"display\" state...");

            /*
             * Reset the display state
             */
            tracker.resetState();
        }

    }
}
