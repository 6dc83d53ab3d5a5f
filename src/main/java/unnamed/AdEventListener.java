/*
 * Callbacks for an ad being loaded, opened, clicked, closed, or failing to show.
 */
package unnamed;

public interface AdEventListener {
    void onAdOpened();
    void onAdClosed();
    void onAdClicked();
    void onAdShowFailed();
    void onAdLoaded();
}
