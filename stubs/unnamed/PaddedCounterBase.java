package unnamed;

/**
 * Stand-in for RxJava 2's package-private queue-drain base classes that its padding classes
 * extend.
 */
public class PaddedCounterBase {
}
