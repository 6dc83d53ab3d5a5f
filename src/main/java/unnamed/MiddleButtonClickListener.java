package unnamed;

import android.view.View;

/**
 * Tells the video controller's listener that its middle button was clicked.
 */
public final class MiddleButtonClickListener implements View.OnClickListener {
    public final SponsoredAdView view;

    public MiddleButtonClickListener(SponsoredAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SponsoredAdView.getListener(view).onMiddleButtonClicked();
    }
}
