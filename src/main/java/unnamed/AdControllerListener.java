package unnamed;

/**
 * Gets the results of an ad controller's calls.
 */
public interface AdControllerListener {
}
