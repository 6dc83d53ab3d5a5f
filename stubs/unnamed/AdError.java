package unnamed;

/**
 * Stands in for the ad SDK's object that describes an unfilled request.
 */
public class AdError {
}
