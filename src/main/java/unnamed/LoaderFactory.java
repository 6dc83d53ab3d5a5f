package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Every overload ends in a CachedDataSource or ConcatenatedSourceImpl constructor. Overloads
 * without a policy use a new DefaultPolicy. Overloads without a listener pass null.
 */
public final class LoaderFactory {

    @Deprecated
    public static CachedDataSource createLoader(Context context, DataSource2 dataSource,
                                                Policy policy) {
        // The Context overloads wrap the context in a ContextCacheStore with its own defaults.
        // Only the capacity and expiry variants pass values through to it.
        CacheStore cacheStore = new ContextCacheStore(context);
        return createLoader(cacheStore, dataSource, policy);
    }

    @Deprecated
    public static CachedDataSource createLoader(Context context, DataSource2 dataSource,
                                                Policy policy, @Nullable Listener<ListenerEvent> listener) {
        CacheStore cacheStore = new ContextCacheStore(context);
        return createLoader(cacheStore, dataSource, policy, listener);
    }


    @Deprecated
    public static CachedDataSource createLoader(Context context, DataSource2 dataSource,
                                                Policy policy, @Nullable Listener<ListenerEvent> listener, int defaultItemCapacity) {
        // defaultItemCapacity configures the store, not the loader.
        CacheStore cacheStore = new ContextCacheStore(context, defaultItemCapacity);
        return createLoader(cacheStore, dataSource, policy, listener);
    }

    @Deprecated
    public static CachedDataSource createLoader(Context context, DataSource2 dataSource,
                                                Policy policy, @Nullable Listener<ListenerEvent> listener, int defaultItemCapacity,
                                                long expiryTimeMs) {
        CacheStore cacheStore = new ContextCacheStore(context, defaultItemCapacity, expiryTimeMs);
        return createLoader(cacheStore, dataSource, policy, listener);
    }

    public static CachedDataSource createLoader(Context context, DataSource2 dataSource) {
        CacheStore cacheStore = new ContextCacheStore(context);
        return createLoader(cacheStore, dataSource);
    }

    public static CachedDataSource createLoader(CacheStore cacheStore, DataSource2 dataSource) {
        return createLoader(cacheStore, dataSource, new DefaultPolicy());
    }

    public static CachedDataSource createLoader(CacheStore cacheStore, DataSource2 dataSource,
                                                @Nullable Listener<ListenerEvent> listener) {
        return createLoader(cacheStore, dataSource, new DefaultPolicy(), listener);
    }

    public static CachedDataSource createLoader(CacheStore cacheStore, DataSource2 dataSource,
                                                Policy policy) {
        return new CachedDataSource(cacheStore, dataSource, policy, null);
    }

    public static CachedDataSource createLoader(CacheStore cacheStore, DataSource2 dataSource,
                                                Policy policy, @Nullable Listener<ListenerEvent> listener) {
        return new CachedDataSource(cacheStore, dataSource, policy, listener);
    }

    /**
     * This is the only overload that passes LoadCore.Flags. The others use the constructor without
     * them.
     */
    public static CachedDataSource createLoader(CacheStore cacheStore, DataSource2 dataSource,
                                                Policy policy, @Nullable Listener<ListenerEvent> listener, LoadCore.Flags loadCoreFlags) {
        return new CachedDataSource(cacheStore, dataSource, policy, listener, loadCoreFlags);
    }

    public static ConcatenatedSource createArrayLoader(ChunkSource[] dataChunks,
                                                       DataSource2 dataSource) {
        return createArrayLoader(dataChunks, dataSource, new DefaultPolicy());
    }

    public static ConcatenatedSource createArrayLoader(ChunkSource[] dataChunks,
                                                       DataSource2 dataSource, Policy policy) {
        // Every array loader gets SourceDefaults.DEFAULT, because no overload takes other
        // defaults.
        return new ConcatenatedSourceImpl(dataChunks, dataSource, policy, SourceDefaults.DEFAULT);
    }
}
