// Stand-in for the ad SDK's native-ad loader; the SDK and its ad network are not in this build.
// Like the banner stand-in it never has an ad: load() answers "no fill" later on the main looper.
package unnamed;

import android.content.Context;

public class NativeAdLoader extends BannerAdLoader {
    public final int layoutRes;

    public NativeAdLoader(Context context, String adId, int layoutRes) {
        super(context, adId);
        this.layoutRes = layoutRes;
    }
}
