package unnamed;

/**
 * A module failed to initialise.
 */
public class ModuleException extends Exception {
}
