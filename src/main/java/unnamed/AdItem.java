package unnamed;

/**
 * One item of an ad collection.
 */
public class AdItem {
}
