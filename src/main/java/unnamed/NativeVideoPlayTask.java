/*
 * Builds a new video view for a native ad, wires it into the ad's presenter and adds it to a
 * container. The run replaces the presenter's videoView and videoController, gives the player view
 * the URL, connects the media controller to the player view, and installs a touch listener once
 * both view and controller are set. The full-screen mode of any previous view is copied to the new
 * one before the old view is dropped.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flurry.sdk.ads.hi;
import com.flurry.sdk.ads.ht;

public final class NativeVideoPlayTask extends SafeTask {
    public final boolean autoPlay;
    public final ViewGroup container;
    public final NativeAdCache adCache;
    public final ItemPresenter nativeAd;
    public final String videoUrl;

    public NativeVideoPlayTask(NativeAdCache adCache, ItemPresenter nativeAd, String videoUrl, boolean autoPlay, ViewGroup container) {
        this.adCache = adCache;
        this.nativeAd = nativeAd;
        this.videoUrl = videoUrl;
        this.autoPlay = autoPlay;
        this.container = container;
    }

    @Override
    public final void run() {
        AdLog.log(Log.DEBUG, NativeAdCache.getTag(), "AdCacheNative: Attempting to play video from:" + this.nativeAd.id + this.videoUrl);
        hi newVideoView = new hi(this.nativeAd.e(), this.nativeAd);
        ItemPresenter presenter = this.nativeAd;
        String url = this.videoUrl;
        // Any previous video view is replaced, carrying its full-screen state over
        RelativeLayout previousView = presenter.videoView;
        int restoreState;
        if (previousView != null) {
            previousView.removeAllViews();
            // restoreState keeps, as 1 or 0, a flag read from the old view so it can be applied to
            // the new view after the controller is wired.
            restoreState = presenter.videoView.ऐ() ? 1 : 0;
            newVideoView.setFullScreenModeActive(presenter.videoView.δ());
            presenter.videoView = null;
        } else {
            restoreState = 0;
        }
        presenter.videoView = newVideoView;
        presenter.videoView.setVideoUrl(url);
        presenter.videoController = presenter.videoView.getVideoController();
        VideoController controller = presenter.videoController;
        if (url != null) {
            ht playerView = controller.playerView;
            if (playerView != null) {
                if (url == null) {
                    AdLog.log(Log.DEBUG, ht.ศ, "Video setVideoURI cannot have null value.");
                } else {
                    // The Uri is set on the player view before initPlayer and initViews run below.
                    playerView.ߌ = 0;
                    playerView.ป = Uri.parse(url);
                }
            }
        }
        presenter.videoController.initPlayer();
        presenter.videoController.initViews();
        controller = presenter.videoController;
        // Clearing started and resetting the media controller's state prepare the new controller
        // for playback.
        controller.started = false;
        controller.mediaController.resetState();
        controller = presenter.videoController;
        // The media controller is anchored to the player view before it is attached to that view.
        controller.mediaController.setAnchorView(controller.playerView);
        controller = presenter.videoController;
        controller.playerView.setMediaController(controller.mediaController);
        // ग and ٽ are called on the new view only when the old view reported the flag.
        if (restoreState != 0) {
            presenter.videoView.ग();
            presenter.videoView.ٽ();
        }
        // ready is 1 only when both videoView and videoController are set; otherwise a warning is
        // logged and no touch listener is installed.
        int ready = (presenter.videoView == null || presenter.videoController == null) ? 0 : 1;
        if (ready == 0) {
            AdLog.warn(ItemPresenter.TAG, "NativeVideoAd or VideoController not ready");
        } else {
            presenter.videoView.setClickable(false);
            presenter.videoView.setOnTouchListener(new VideoTouchListener(presenter));
        }
        // With autoPlay, ศ is called on the new view's player view before the view is added to the
        // container.
        if (this.autoPlay) {
            newVideoView.getVideoController().playerView.ศ();
        }
        // A hidden zero-size SurfaceView goes in before the video view
        SurfaceView surfaceView = new SurfaceView(this.nativeAd.e());
        this.container.addView(surfaceView, new RelativeLayout.LayoutParams(0, 0));
        surfaceView.setVisibility(View.GONE);
        // Layout is requested after each addView.
        this.container.requestLayout();
        this.container.addView(newVideoView);
        this.container.requestLayout();
    }
}
