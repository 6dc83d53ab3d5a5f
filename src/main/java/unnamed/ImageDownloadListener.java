/*
 * Handles the end of an image download. A null response is logged and dropped. Otherwise the bytes
 * are stored in the asset cache under the URL, and an ImageSetter is posted to the main handler to
 * decode the stored file into the view. A storing failure is only logged.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

/**
 * Stores a downloaded image in the asset cache, then shows it in the view.
 */
public final class ImageDownloadListener implements AsyncRequest.ResultListener<Void, byte[]> {
    public final AssetCacheManager assetCacheManager;
    public final String url;
    public final View view;

    public ImageDownloadListener(AssetCacheManager assetCacheManager, String url, View view) {
        this.assetCacheManager = assetCacheManager;
        this.url = url;
        this.view = view;
    }

    @Override
    public void onResult(AsyncRequest<Void, byte[]> request, byte[] response) {
        if (response == null) {
            AdLog.log(Log.DEBUG, CachedImageLoader.getTag(), "Image not downloaded:" + url);
            return;
        }
        try {
            File file = assetCacheManager.store(url, new ByteArrayInputStream(response));
            // Only the stored file's path crosses to the main thread, where ImageSetter decodes it
            // and touches the view.
            AdManager.getInstance().postOnMainHandler(new ImageSetter(file.getAbsolutePath(), view));
        } catch (IOException e) {
            AdLog.log(CachedImageLoader.getTag(), "Image not stored:" + url, e);
        }
    }
}
