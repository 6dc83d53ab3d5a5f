/*
 * Calls Worker.process on the stored owner each time run() is called.
 */
package unnamed;

public class OwnerRunnable implements Runnable {

    public final Worker owner;

    public OwnerRunnable(Worker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Worker.process(this.owner);
    }

}
