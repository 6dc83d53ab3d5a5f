// Stand-in for the ad SDK's banner loader; the SDK and its ad network are not in this build.
// It never has an ad: load() answers "no fill" later on the main looper, never at once.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class BannerAdLoader {
    public final String adId;
    private AdViewListener listener;

    public BannerAdLoader(Context context, String adId) {
        this.adId = adId;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            AdViewListener target = listener;
            new Handler(Looper.getMainLooper()).post(() -> target.onAdFailed("no fill"));
        }
    }

    public interface AdViewListener {
        void onAdLoaded(View adView);

        void onAdFailed(String message);
    }
}
