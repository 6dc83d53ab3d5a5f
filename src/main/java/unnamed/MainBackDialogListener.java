package unnamed;

import android.view.View;

import com.dravorio.game.MainActivity;
import com.dravorio.game.base.BackDialog;

public class MainBackDialogListener implements BackDialog.ButtonListener {
    public final MainActivity activity;

    public MainBackDialogListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack(View v) {
        // Leaving shows the native ad with its countdown before the task goes to the back.
        MainActivity.setDialogShowing(activity, true);
        MainActivity.accessStartNativeAdCountdown(activity);
    }

    @Override
    public void onCancel(View v) {
        // Cancel stays on the main screen and loads the next interstitial.
        MainActivity.setDialogShowing(activity, false);
        MainActivity.accessLoadInterstitialAd(activity);
    }
}
