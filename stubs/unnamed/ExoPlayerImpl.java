package unnamed;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.util.Clock;

/**
 * Stand-in for the player older ExoPlayer built from renderers (2.19.1's is built only from a
 * Context): it holds the parts LoaderFactory wires together and plays nothing.
 */
public final class ExoPlayerImpl implements ExoPlayer {
    public final Renderer[] renderers;
    public final TrackSelector trackSelector;
    public final LoadControl loadControl;
    public final Clock clock;

    public ExoPlayerImpl(Renderer[] renderers, TrackSelector trackSelector,
                         LoadControl loadControl, Clock clock) {
        this.renderers = renderers;
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
        this.clock = clock;
    }
}
