// Stand-in for the Flurry ads SDK's banner ad: its ad space, container, rotation interval and
// requester.
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public class BannerAdObject {
    public final String adSpace;
    public final ViewGroup adContainer;
    public int rotationInterval;
    public AdRequester adRequester = new AdRequester();

    public BannerAdObject(String adSpace, ViewGroup adContainer) {
        this.adSpace = adSpace;
        this.adContainer = adContainer;
    }

    public static int getRotationInterval(BannerAdObject banner) {
        return banner.rotationInterval;
    }

    /** A banner rotates only while its container shows. */
    public static boolean shouldRotate(BannerAdObject banner) {
        return banner.adContainer.isShown();
    }

    public static String getLogTag() {
        return "BannerAdObject";
    }

    public Context getAdContext() {
        return adContainer.getContext();
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }
}
