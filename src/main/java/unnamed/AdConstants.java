/*
 * Holds the mediation ad format enum; the class itself cannot be instantiated.
 */
package unnamed;

/**
 * Mediation constants.
 */
public final class AdConstants {
    private AdConstants() {
    }

    public enum AdFormat {
        RewardedVideo, Interstitial, Banner
    }
}
