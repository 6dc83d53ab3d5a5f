package unnamed;

import android.util.Log;

/**
 * Stands in for an ad SDK's interstitial: its listener, ad, ad unit and the reporter of its show
 * results. No ad network is here, so nothing is ever filled or shown.
 */
public class InterstitialAd {
    public final String adUnit;
    public AdListener listener;
    public AdObject adObject;
    public final ShowReporter reporter = new ShowReporter();

    public InterstitialAd(String adUnit) {
        this.adUnit = adUnit;
    }

    public static AdListener getListener(InterstitialAd ad) {
        return ad.listener;
    }

    public static ShowReporter getReporter(InterstitialAd ad) {
        return ad.reporter;
    }

    public static AdObject getAdObject(InterstitialAd ad) {
        return ad.adObject;
    }

    public static String getAdUnit(InterstitialAd ad) {
        return ad.adUnit;
    }

    /**
     * Writes each show result to the device log.
     */
    public static class ShowReporter {
        public void report(AdObject ad, String adUnit, Object extra, boolean shown) {
            Log.d("InterstitialAd", (shown ? "shown: " : "show failed: ") + adUnit);
        }
    }
}
