package unnamed;

/**
 * Stands in for the ad SDK's interstitial ad object. No ad is ever filled here.
 */
public class AdObject {
}
