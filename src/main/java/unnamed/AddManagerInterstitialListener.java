package unnamed;

import android.util.Log;

import com.dravorio.game.base.AddManager;

/**
 * The manager's one interstitial listener: a loaded ad is stored for the next show, and a closed
 * ad finishes the caller that is waiting on it.
 */
public class AddManagerInterstitialListener implements InterstitialAdLoader.InterstitialListener {
    public final AddManager manager;

    public AddManagerInterstitialListener(AddManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAdLoader ad) {
        AddManager.setInterstitialAd(manager, ad);
    }

    @Override
    public void onAdClosed() {
        AddManager.LoadListener callback = AddManager.getCallback(manager);
        if (callback != null) {
            callback.onAdClosed(manager.interstitialAdId);
            callback.onAdFinished(manager.interstitialAdId, true);
            AddManager.setCallback(manager, null);
        }
    }

    @Override
    public void onAdFailed(String message) {
        Log.d(AddManager.getTag(manager), "interstitial: " + message);
    }
}
