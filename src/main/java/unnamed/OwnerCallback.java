/*
 * Task that, when executed, calls Owner.refresh with the owner given at construction.
 */
package unnamed;

public final class OwnerCallback extends Task {
    public final Owner owner;

    public OwnerCallback(Owner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void execute() {
        Owner.refresh(this.owner);
    }
}
