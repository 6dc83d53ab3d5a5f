package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.File;

/**
 * The ads SDK's process-wide singleton: it posts work to the main thread or to its background
 * thread, and owns the asset cache (in the application's cache folder).
 */
public final class AdManager {

    private static AdManager instance;

    private Handler backgroundHandler;
    private AssetCacheManager assetCacheManager;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void postOnMainHandler(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public synchronized void postOnBackgroundHandler(Runnable runnable) {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("AdManager");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        backgroundHandler.post(runnable);
    }

    public synchronized AssetCacheManager getAssetCacheManager() {
        if (assetCacheManager == null) {
            assetCacheManager = new AssetCacheManager(
                    new File(AppContextHolder.getInstance().context.getCacheDir(), "ad_assets"));
        }
        return assetCacheManager;
    }
}
