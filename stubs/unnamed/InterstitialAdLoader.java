// Stand-in for the ad SDK's interstitial ad; the SDK and its ad network are not in this build.
// It never has an ad: load() answers "no fill" later on the main looper, never at once. show()
// (reached only with an ad stored by a test) closes at once.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAdLoader {
    public final String adId;
    private InterstitialListener listener;

    public InterstitialAdLoader(Context context, String adId) {
        this.adId = adId;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            InterstitialListener target = listener;
            new Handler(Looper.getMainLooper()).post(() -> target.onAdFailed("no fill"));
        }
    }

    public void show() {
        if (listener != null) {
            InterstitialListener target = listener;
            new Handler(Looper.getMainLooper()).post(target::onAdClosed);
        }
    }

    public interface InterstitialListener {
        void onAdLoaded(InterstitialAdLoader ad);

        void onAdClosed();

        void onAdFailed(String message);
    }
}
