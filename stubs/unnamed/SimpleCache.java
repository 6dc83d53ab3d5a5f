package unnamed;

import com.google.android.exoplayer2.upstream.cache.CacheEvictor;

/**
 * Stand-in for ExoPlayer's SimpleCache as its initialisation thread reaches it (2.19.1 keeps these
 * members private): the cache's evictor, and whether the cache has been initialised.
 */
public class SimpleCache {

    public final CacheEvictor evictor;
    public boolean initialized;

    public SimpleCache(CacheEvictor evictor) {
        this.evictor = evictor;
    }

    public static void initialize(SimpleCache owner) {
        owner.initialized = true;
    }

    public static CacheEvictor getEvictor(SimpleCache owner) {
        return owner.evictor;
    }
}
