package unnamed;

/**
 * Stands in for the ad SDK's log reporter, whose server is not here: a report is written to the
 * device log, from the module named as its tag.
 */
public final class Reporter {
    private Reporter() {
    }

    /**
     * @param module the reporting module, used as the tag.
     * @param level 0 and up: debug, info, warning, error.
     * @param message the text.
     * @param toLog whether the device log gets it.
     */
    public static void report(String module, int level, String message, boolean toLog) {
        if (toLog) {
            Logger.log(android.util.Log.DEBUG + Math.max(0, Math.min(level, 3)), module, String.valueOf(message));
        }
    }
}
