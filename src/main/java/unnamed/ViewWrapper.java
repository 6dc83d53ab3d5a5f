package unnamed;

/**
 * Holds a view of the given type.
 */
public class ViewWrapper<T> {
}
