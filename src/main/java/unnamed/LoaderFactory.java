/*
 * Static overloads that build media players by filling in defaults and delegating to a more
 * specific overload. The Context overloads wrap the context in a DefaultRenderersFactory and call
 * the RenderersFactory overloads. Those overloads then reach a SimpleExoPlayer constructor. The
 * renderer array overloads skip the renderers factory and build an ExoPlayerImpl directly. No
 * state is kept between calls, so each call returns a new player.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.util.Clock;

/**
 * Every overload ends in a SimpleExoPlayer or ExoPlayerImpl constructor. Overloads
 * without a load control use a new DefaultLoadControl. Overloads without a DRM session manager pass
 * null.
 */
public final class LoaderFactory {

    /**
     * Every Context overload that takes a LoadControl is deprecated. The undeprecated routes are
     * the two-argument Context overload and the RenderersFactory overloads.
     */
    @Deprecated
    public static SimpleExoPlayer createLoader(Context context, TrackSelector trackSelector,
                                               LoadControl loadControl) {
        // The Context overloads wrap the context in a DefaultRenderersFactory with its own defaults.
        // Only the extension renderer mode and video joining time variants pass values through to it.
        RenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        // Delegates to the RenderersFactory and LoadControl overload, which passes null as the DRM
        // session manager.
        return createLoader(renderersFactory, trackSelector, loadControl);
    }

    @Deprecated
    public static SimpleExoPlayer createLoader(Context context, TrackSelector trackSelector,
                                               LoadControl loadControl, @Nullable DrmSessionManager drmSessionManager) {
        RenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        // A null drmSessionManager is allowed and passes unchanged to the SimpleExoPlayer
        // constructor.
        return createLoader(renderersFactory, trackSelector, loadControl, drmSessionManager);
    }


    @Deprecated
    public static SimpleExoPlayer createLoader(Context context, TrackSelector trackSelector,
                                               LoadControl loadControl, @Nullable DrmSessionManager drmSessionManager, int extensionRendererMode) {
        // extensionRendererMode configures the renderers factory, not the player.
        RenderersFactory renderersFactory = new DefaultRenderersFactory(context).setExtensionRendererMode(extensionRendererMode);
        // Apart from the renderer mode, the call path is the same as in the four-argument Context
        // overload.
        return createLoader(renderersFactory, trackSelector, loadControl, drmSessionManager);
    }

    @Deprecated
    public static SimpleExoPlayer createLoader(Context context, TrackSelector trackSelector,
                                               LoadControl loadControl, @Nullable DrmSessionManager drmSessionManager, int extensionRendererMode,
                                               long allowedVideoJoiningTimeMs) {
        // Both setters are chained on the same DefaultRenderersFactory, so the renderer mode and
        // the video joining time, given in milliseconds, configure one factory.
        RenderersFactory renderersFactory = new DefaultRenderersFactory(context)
                .setExtensionRendererMode(extensionRendererMode).setAllowedVideoJoiningTimeMs(allowedVideoJoiningTimeMs);
        return createLoader(renderersFactory, trackSelector, loadControl, drmSessionManager);
    }

    public static SimpleExoPlayer createLoader(Context context, TrackSelector trackSelector) {
        // Passes through two more delegations: the next overload adds a new DefaultLoadControl,
        // and the one after passes a null DRM session manager.
        RenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        return createLoader(renderersFactory, trackSelector);
    }

    public static SimpleExoPlayer createLoader(RenderersFactory renderersFactory, TrackSelector trackSelector) {
        // A new DefaultLoadControl is created on each call, so players built here never share a
        // load control instance.
        return createLoader(renderersFactory, trackSelector, new DefaultLoadControl());
    }

    public static SimpleExoPlayer createLoader(RenderersFactory renderersFactory, TrackSelector trackSelector,
                                               @Nullable DrmSessionManager drmSessionManager) {
        // Defaults the load control the same way as the two-argument overload, but keeps the given
        // DRM session manager instead of null.
        return createLoader(renderersFactory, trackSelector, new DefaultLoadControl(), drmSessionManager);
    }

    public static SimpleExoPlayer createLoader(RenderersFactory renderersFactory, TrackSelector trackSelector,
                                               LoadControl loadControl) {
        // Terminal step for the three-argument Context overload and for the two-argument
        // RenderersFactory overload. It uses the four-argument SimpleExoPlayer constructor with no
        // DRM session manager.
        return new SimpleExoPlayer(renderersFactory, trackSelector, loadControl, null);
    }

    public static SimpleExoPlayer createLoader(RenderersFactory renderersFactory, TrackSelector trackSelector,
                                               LoadControl loadControl, @Nullable DrmSessionManager drmSessionManager) {
        // Terminal step for each overload that takes a DRM session manager, except the one that
        // also takes an AnalyticsCollector.Factory.
        return new SimpleExoPlayer(renderersFactory, trackSelector, loadControl, drmSessionManager);
    }

    /**
     * This is the only overload that passes an AnalyticsCollector.Factory. The others use the
     * constructor without one.
     */
    public static SimpleExoPlayer createLoader(RenderersFactory renderersFactory, TrackSelector trackSelector,
                                               LoadControl loadControl, @Nullable DrmSessionManager drmSessionManager, AnalyticsCollector.Factory analyticsCollectorFactory) {
        // The analytics factory goes straight to the five-argument constructor. drmSessionManager
        // may still be null here.
        return new SimpleExoPlayer(renderersFactory, trackSelector, loadControl, drmSessionManager, analyticsCollectorFactory);
    }

    public static ExoPlayer createArrayLoader(Renderer[] renderers,
                                              TrackSelector trackSelector) {
        // Defaults only the load control. The renderer array and the track selector pass through
        // as given.
        return createArrayLoader(renderers, trackSelector, new DefaultLoadControl());
    }

    /**
     * Builds the player directly from the given renderers, so no RenderersFactory or DRM session
     * manager is involved.
     */
    public static ExoPlayer createArrayLoader(Renderer[] renderers,
                                              TrackSelector trackSelector, LoadControl loadControl) {
        // Every array loader gets Clock.DEFAULT, because no overload takes other
        // defaults.
        return new ExoPlayerImpl(renderers, trackSelector, loadControl, Clock.DEFAULT);
    }
}
