/*
 * Task that re-requests a banner ad when run. It does nothing when the banner's rotation interval
 * is zero or negative or shouldRotate is false; otherwise it logs and asks the banner's
 * adRequester for a new ad with its context and container.
 */
package unnamed;

import android.util.Log;

public final class BannerRotationTask extends SafeRunnable {
    public final BannerAdObject bannerAd;

    public BannerRotationTask(BannerAdObject bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public final void safeRun() {
        if (BannerAdObject.getRotationInterval(this.bannerAd) <= 0) {
            return;
        }
        if (BannerAdObject.shouldRotate(this.bannerAd)) {
            AdLog.log(Log.DEBUG, BannerAdObject.getLogTag(), "Rotating banner for adSpace: " + this.bannerAd.adSpace);
            this.bannerAd.adRequester.requestAd(this.bannerAd, this.bannerAd.getAdContext(), this.bannerAd.getAdContainer());
        }
    }
}
