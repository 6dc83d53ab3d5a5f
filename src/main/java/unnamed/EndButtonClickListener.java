package unnamed;

import android.view.View;

/**
 * Tells the video controller's listener that its end button was clicked.
 */
public final class EndButtonClickListener implements View.OnClickListener {
    public final SponsoredAdView view;

    public EndButtonClickListener(SponsoredAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SponsoredAdView.getListener(view).onEndButtonClicked();
    }
}
