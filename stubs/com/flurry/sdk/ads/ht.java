// Stand-in for the Flurry ads SDK's video player view (com.flurry.sdk.ads.ht): a VideoView that
// plays its uri from its position.
package com.flurry.sdk.ads;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

public class ht extends VideoView {
    public static String ศ = "VideoPlayerView";

    /** The position to play from, in milliseconds. */
    public int ߌ;
    public Uri ป;

    public ht(Context context) {
        super(context);
    }

    /** Starts playing the uri from the position. */
    public void ศ() {
        setVideoURI(ป);
        seekTo(ߌ);
        start();
    }
}
