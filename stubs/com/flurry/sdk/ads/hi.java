// Stand-in for the Flurry ads SDK's native video view (com.flurry.sdk.ads.hi): a RelativeLayout
// that holds the video controller of one native ad.
package com.flurry.sdk.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import unnamed.ItemPresenter;
import unnamed.VideoController;

public class hi extends RelativeLayout {
    public final ItemPresenter presenter;
    public String videoUrl;
    private final VideoController videoController;
    private boolean fullScreenModeActive;

    public hi(Context context, ItemPresenter presenter) {
        super(context);
        this.presenter = presenter;
        this.videoController = new VideoController(context, this);
    }

    public void setFullScreenModeActive(boolean active) {
        fullScreenModeActive = active;
    }

    /** Whether the video is playing. */
    public boolean ऐ() {
        return videoController.playerView.isPlaying();
    }

    /** Whether the full screen mode is active. */
    public boolean δ() {
        return fullScreenModeActive;
    }

    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    /** Plays the video again. */
    public void ग() {
        videoController.playerView.ศ();
    }

    /** Shows the media controller. */
    public void ٽ() {
        videoController.mediaController.show();
    }
}
