/*
 * Base callback for ad events, in which only onRequestFilled must be implemented; every other
 * callback, including the two deprecated audio ones, does nothing unless overridden.
 */
package unnamed;

/**
 * Listener to track ad events.
 */
public abstract class AdListener {

    public void onRequestNotFilled(AdError error) {

    }

    public abstract void onRequestFilled(AdObject ad);

    public void onLeftApplication(AdObject ad) {

    }

    public void onExpiring(AdObject ad) {

    }

    public void onClicked(AdObject ad) {

    }

    public void onClosed(AdObject ad) {

    }

    public void onOpened(AdObject ad) {

    }

    public void onIAPEvent(AdObject ad, String productId, int engagementType) {

    }

    @Deprecated
    public void onAudioStarted(AdObject ad) {

    }

    @Deprecated
    public void onAudioStopped(AdObject ad) {

    }
}
