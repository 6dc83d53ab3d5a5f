package unnamed;

/**
 * A {@link Runnable} that hands a result to the target of a {@link ResultHandler.Callback}.
 */
public class ResultDispatcher implements Runnable {

    public final ResultHandler.Callback owner;
    public final Result result;

    public ResultDispatcher(ResultHandler.Callback owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // The target is looked up when this runs, not when it is constructed.
        ResultHandler.Callback.getTarget(this.owner).handle(this.result);
    }

}
