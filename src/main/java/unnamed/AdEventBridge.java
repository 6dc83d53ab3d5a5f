/*
 * Handles the show result for an InterstitialAd. On success or failure it reports the owner's ad
 * object and ad unit through the owner's reporter, passing true for success and false for failure.
 */
package unnamed;

public final class AdEventBridge implements AdDisplay.ShowCallback {
    public final InterstitialAd owner;

    public AdEventBridge(InterstitialAd owner) {
        this.owner = owner;
    }

    @Override // unnamed.AdDisplay.ShowCallback
    public final void onSuccess() {
        if (InterstitialAd.getListener(this.owner) != null) {
            InterstitialAd.getListener(this.owner);
        }
        // The same report call is used for both outcomes, and only the final flag differs.
        InterstitialAd.getReporter(this.owner).report(InterstitialAd.getAdObject(this.owner), InterstitialAd.getAdUnit(this.owner), null, true);
    }

    @Override // unnamed.AdDisplay.ShowCallback
    public final void onFailure() {
        if (InterstitialAd.getListener(this.owner) != null) {
            InterstitialAd.getListener(this.owner);
        }
        InterstitialAd.getReporter(this.owner).report(InterstitialAd.getAdObject(this.owner), InterstitialAd.getAdUnit(this.owner), null, false);
    }
}
