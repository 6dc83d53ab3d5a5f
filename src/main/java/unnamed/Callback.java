package unnamed;

/**
 * The callback a {@link BoundOperation} is bound to.
 */
public interface Callback {
}
