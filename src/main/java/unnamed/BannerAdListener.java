package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dravorio.game.base.AddManager;

/**
 * Puts a loaded ad view into the layout it was asked for; without an ad the layout stays as it is.
 * The caller's listener, if any, is told of the ad view or the error for its slot.
 */
public class BannerAdListener implements BannerAdLoader.AdViewListener {
    public final AddManager manager;
    public final ViewGroup layout;
    public final String slot;
    public final AddManager.LoadListener<Object> listener;

    public BannerAdListener(AddManager manager, ViewGroup layout, String slot, AddManager.LoadListener<Object> listener) {
        this.manager = manager;
        this.layout = layout;
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(View adView) {
        layout.removeAllViews();
        layout.addView(adView);
        if (listener != null) {
            listener.onAdResult(slot, adView);
        }
    }

    @Override
    public void onAdFailed(String message) {
        Log.d(AddManager.getTag(manager), "ad view: " + message);
        if (listener != null) {
            listener.onAdError(slot, message);
        }
    }
}
