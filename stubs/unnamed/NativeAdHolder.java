// Stand-in for the Flurry ads SDK's native ad placement: it holds the current native ad.
package unnamed;

import com.flurry.android.ads.FlurryAdNative;

public class NativeAdHolder {
    public FlurryAdNative nativeAd;
}
