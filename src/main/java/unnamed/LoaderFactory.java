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
 * Every overload ends in a CachedDataSource or ConcatenatedSourceImpl constructor. Overloads
 * without a load control use a new DefaultLoadControl. Overloads without a DRM session manager pass
 * null.
 */
public final class LoaderFactory {

    @Deprecated
    public static CachedDataSource createLoader(Context context, TrackSelector trackSelector,
                                                LoadControl loadControl) {
        // The Context overloads wrap the context in a DefaultRenderersFactory with its own defaults.
        // Only the extension renderer mode and video joining time variants pass values through to it.
        RenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        return createLoader(renderersFactory, trackSelector, loadControl);
    }

    @Deprecated
    public static CachedDataSource createLoader(Context context, TrackSelector trackSelector,
                                                LoadControl loadControl, @Nullable DrmSessionManager drmSessionManager) {
        RenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        return createLoader(renderersFactory, trackSelector, loadControl, drmSessionManager);
    }


    @Deprecated
    public static CachedDataSource createLoader(Context context, TrackSelector trackSelector,
                                                LoadControl loadControl, @Nullable DrmSessionManager drmSessionManager, int extensionRendererMode) {
        // extensionRendererMode configures the renderers factory, not the player.
        RenderersFactory renderersFactory = new DefaultRenderersFactory(context).setExtensionRendererMode(extensionRendererMode);
        return createLoader(renderersFactory, trackSelector, loadControl, drmSessionManager);
    }

    @Deprecated
    public static CachedDataSource createLoader(Context context, TrackSelector trackSelector,
                                                LoadControl loadControl, @Nullable DrmSessionManager drmSessionManager, int extensionRendererMode,
                                                long allowedVideoJoiningTimeMs) {
        RenderersFactory renderersFactory = new DefaultRenderersFactory(context)
                .setExtensionRendererMode(extensionRendererMode).setAllowedVideoJoiningTimeMs(allowedVideoJoiningTimeMs);
        return createLoader(renderersFactory, trackSelector, loadControl, drmSessionManager);
    }

    public static CachedDataSource createLoader(Context context, TrackSelector trackSelector) {
        RenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        return createLoader(renderersFactory, trackSelector);
    }

    public static CachedDataSource createLoader(RenderersFactory renderersFactory, TrackSelector trackSelector) {
        return createLoader(renderersFactory, trackSelector, new DefaultLoadControl());
    }

    public static CachedDataSource createLoader(RenderersFactory renderersFactory, TrackSelector trackSelector,
                                                @Nullable DrmSessionManager drmSessionManager) {
        return createLoader(renderersFactory, trackSelector, new DefaultLoadControl(), drmSessionManager);
    }

    public static CachedDataSource createLoader(RenderersFactory renderersFactory, TrackSelector trackSelector,
                                                LoadControl loadControl) {
        return new CachedDataSource(renderersFactory, trackSelector, loadControl, null);
    }

    public static CachedDataSource createLoader(RenderersFactory renderersFactory, TrackSelector trackSelector,
                                                LoadControl loadControl, @Nullable DrmSessionManager drmSessionManager) {
        return new CachedDataSource(renderersFactory, trackSelector, loadControl, drmSessionManager);
    }

    /**
     * This is the only overload that passes LoadCore.Flags. The others use the constructor without
     * them.
     */
    public static CachedDataSource createLoader(RenderersFactory renderersFactory, TrackSelector trackSelector,
                                                LoadControl loadControl, @Nullable DrmSessionManager drmSessionManager, LoadCore.Flags loadCoreFlags) {
        return new CachedDataSource(renderersFactory, trackSelector, loadControl, drmSessionManager, loadCoreFlags);
    }

    public static ConcatenatedSource createArrayLoader(Renderer[] renderers,
                                                       TrackSelector trackSelector) {
        return createArrayLoader(renderers, trackSelector, new DefaultLoadControl());
    }

    public static ConcatenatedSource createArrayLoader(Renderer[] renderers,
                                                       TrackSelector trackSelector, LoadControl loadControl) {
        // Every array loader gets Clock.DEFAULT, because no overload takes other
        // defaults.
        return new ConcatenatedSourceImpl(renderers, trackSelector, loadControl, Clock.DEFAULT);
    }
}
