package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.trackselection.TrackSelector;

/**
 * Stand-in for the player older ExoPlayer's factory built from its parts (2.19.1 builds one only
 * from a Context): it holds the parts LoaderFactory wires together and plays nothing.
 */
public class SimpleExoPlayer {
    public final RenderersFactory renderersFactory;
    public final TrackSelector trackSelector;
    public final LoadControl loadControl;
    @Nullable public final DrmSessionManager drmSessionManager;
    @Nullable public final AnalyticsCollector.Factory analyticsFactory;

    public SimpleExoPlayer(RenderersFactory renderersFactory, TrackSelector trackSelector,
                           LoadControl loadControl, @Nullable DrmSessionManager drmSessionManager) {
        this(renderersFactory, trackSelector, loadControl, drmSessionManager, null);
    }

    public SimpleExoPlayer(RenderersFactory renderersFactory, TrackSelector trackSelector,
                           LoadControl loadControl, @Nullable DrmSessionManager drmSessionManager,
                           @Nullable AnalyticsCollector.Factory analyticsFactory) {
        // Only stores the parts it is handed; ExoPlayer's own player constructor would create
        // renderers from the factory and start its playback thread.
        this.renderersFactory = renderersFactory;
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
        this.drmSessionManager = drmSessionManager;
        this.analyticsFactory = analyticsFactory;
    }
}
