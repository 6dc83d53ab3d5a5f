package unnamed;

/**
 * Base of the SDK's queued tasks: running one executes it. Subclasses override execute(), or
 * run() itself where they need no execute step.
 */
public abstract class Task implements Runnable {

    @Override
    public void run() {
        execute();
    }

    public void execute() {
    }
}
