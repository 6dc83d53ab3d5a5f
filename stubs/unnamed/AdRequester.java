// Stand-in for the Flurry ads SDK's ad requester. There is no ad network here: a request is
// counted and answered with no ad, so the container stays as it is.
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public class AdRequester {
    public int requests;

    public void requestAd(BannerAdObject banner, Context context, ViewGroup container) {
        requests++;
    }
}
