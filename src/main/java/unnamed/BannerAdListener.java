package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dravorio.game.base.AddManager;

/**
 * Puts a loaded ad view into the layout it was asked for; without an ad the layout stays as it is.
 */
public class BannerAdListener implements BannerAdLoader.AdViewListener {
    public final AddManager manager;
    public final ViewGroup layout;

    public BannerAdListener(AddManager manager, ViewGroup layout) {
        this.manager = manager;
        this.layout = layout;
    }

    @Override
    public void onAdLoaded(View adView) {
        layout.removeAllViews();
        layout.addView(adView);
    }

    @Override
    public void onAdFailed(String message) {
        Log.d(AddManager.getTag(manager), "ad view: " + message);
    }
}
