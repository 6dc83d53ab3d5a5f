/*
 * Task that calls ResourceOwner.release on the owner given at construction when run.
 */
package unnamed;

public final class ReleaseTask extends Task {
    public final ResourceOwner owner;

    public ReleaseTask(ResourceOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ResourceOwner.release(this.owner);
    }
}
