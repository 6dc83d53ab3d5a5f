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
 * without a policy use a new DefaultLoadControl. Overloads without a listener pass null.
 */
public final class LoaderFactory {

    @Deprecated
    public static CachedDataSource createLoader(Context context, TrackSelector dataSource,
                                                LoadControl policy) {
        // The Context overloads wrap the context in a DefaultRenderersFactory with its own defaults.
        // Only the capacity and expiry variants pass values through to it.
        RenderersFactory cacheStore = new DefaultRenderersFactory(context);
        return createLoader(cacheStore, dataSource, policy);
    }

    @Deprecated
    public static CachedDataSource createLoader(Context context, TrackSelector dataSource,
                                                LoadControl policy, @Nullable DrmSessionManager listener) {
        RenderersFactory cacheStore = new DefaultRenderersFactory(context);
        return createLoader(cacheStore, dataSource, policy, listener);
    }


    @Deprecated
    public static CachedDataSource createLoader(Context context, TrackSelector dataSource,
                                                LoadControl policy, @Nullable DrmSessionManager listener, int defaultItemCapacity) {
        // defaultItemCapacity configures the store, not the loader.
        RenderersFactory cacheStore = new DefaultRenderersFactory(context).setExtensionRendererMode(defaultItemCapacity);
        return createLoader(cacheStore, dataSource, policy, listener);
    }

    @Deprecated
    public static CachedDataSource createLoader(Context context, TrackSelector dataSource,
                                                LoadControl policy, @Nullable DrmSessionManager listener, int defaultItemCapacity,
                                                long expiryTimeMs) {
        RenderersFactory cacheStore = new DefaultRenderersFactory(context)
                .setExtensionRendererMode(defaultItemCapacity).setAllowedVideoJoiningTimeMs(expiryTimeMs);
        return createLoader(cacheStore, dataSource, policy, listener);
    }

    public static CachedDataSource createLoader(Context context, TrackSelector dataSource) {
        RenderersFactory cacheStore = new DefaultRenderersFactory(context);
        return createLoader(cacheStore, dataSource);
    }

    public static CachedDataSource createLoader(RenderersFactory cacheStore, TrackSelector dataSource) {
        return createLoader(cacheStore, dataSource, new DefaultLoadControl());
    }

    public static CachedDataSource createLoader(RenderersFactory cacheStore, TrackSelector dataSource,
                                                @Nullable DrmSessionManager listener) {
        return createLoader(cacheStore, dataSource, new DefaultLoadControl(), listener);
    }

    public static CachedDataSource createLoader(RenderersFactory cacheStore, TrackSelector dataSource,
                                                LoadControl policy) {
        return new CachedDataSource(cacheStore, dataSource, policy, null);
    }

    public static CachedDataSource createLoader(RenderersFactory cacheStore, TrackSelector dataSource,
                                                LoadControl policy, @Nullable DrmSessionManager listener) {
        return new CachedDataSource(cacheStore, dataSource, policy, listener);
    }

    /**
     * This is the only overload that passes LoadCore.Flags. The others use the constructor without
     * them.
     */
    public static CachedDataSource createLoader(RenderersFactory cacheStore, TrackSelector dataSource,
                                                LoadControl policy, @Nullable DrmSessionManager listener, LoadCore.Flags loadCoreFlags) {
        return new CachedDataSource(cacheStore, dataSource, policy, listener, loadCoreFlags);
    }

    public static ConcatenatedSource createArrayLoader(Renderer[] dataChunks,
                                                       TrackSelector dataSource) {
        return createArrayLoader(dataChunks, dataSource, new DefaultLoadControl());
    }

    public static ConcatenatedSource createArrayLoader(Renderer[] dataChunks,
                                                       TrackSelector dataSource, LoadControl policy) {
        // Every array loader gets Clock.DEFAULT, because no overload takes other
        // defaults.
        return new ConcatenatedSourceImpl(dataChunks, dataSource, policy, Clock.DEFAULT);
    }
}
