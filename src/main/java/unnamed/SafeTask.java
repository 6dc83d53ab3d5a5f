package unnamed;

/**
 * The same guarded runnable as {@link SafeRunnable}, under the name the ads tasks use.
 */
public abstract class SafeTask extends SafeRunnable {
}
