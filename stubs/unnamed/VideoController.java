// Stand-in for the Flurry ads SDK's native video controller: the player view and the media
// controller of one video view.
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.flurry.sdk.ads.hi;
import com.flurry.sdk.ads.hs;
import com.flurry.sdk.ads.ht;

public class VideoController {
    public final hi videoView;
    public ht playerView;
    public hs mediaController;
    public boolean started;

    public VideoController(Context context, hi videoView) {
        this.videoView = videoView;
        this.playerView = new ht(context);
        this.mediaController = new hs(context);
    }

    /** The player marks the video started once it is prepared. */
    public void initPlayer() {
        playerView.setOnPreparedListener(player -> started = true);
    }

    /** Puts the player view into the video view. */
    public void initViews() {
        if (playerView.getParent() == null) {
            videoView.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
