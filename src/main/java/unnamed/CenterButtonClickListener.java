package unnamed;

import android.view.View;

/**
 * Tells the video controller's listener that its center button was clicked.
 */
public final class CenterButtonClickListener implements View.OnClickListener {
    public final SponsoredAdView view;

    public CenterButtonClickListener(SponsoredAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SponsoredAdView.getListener(view).onCenterButtonClicked();
    }
}
