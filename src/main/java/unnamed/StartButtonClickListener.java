package unnamed;

import android.view.View;

/**
 * Tells the video controller's listener that its start button was clicked.
 */
public final class StartButtonClickListener implements View.OnClickListener {
    public final SponsoredAdView view;

    public StartButtonClickListener(SponsoredAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SponsoredAdView.getListener(view).onStartButtonClicked();
    }
}
