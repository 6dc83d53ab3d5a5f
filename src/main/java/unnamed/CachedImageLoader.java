/*
 * Loads an image into a view from the asset cache when possible. On a cache hit it posts an
 * ImageSetter with the file's absolute path to the main handler. On a miss it queues an
 * asynchronous GET whose ImageDownloadListener receives the cache manager, URL and view.
 * setImageOrBackground applies a drawable as an ImageView's image or as any other view's
 * background.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Loads cached image assets into views, downloading them first when they are not cached.
 */
public class CachedImageLoader {

    public static final String TAG = "\u1050";

    public static String getTag() {

        return TAG;
    }

    public static void loadImage(View view, String url) {
        AssetCacheManager assetCacheManager = AdManager.getInstance().getAssetCacheManager();
        File file = assetCacheManager.getCachedFile(url);
        if (file == null) {
            AdLog.log(Log.DEBUG, getTag(), "Cached asset not available for image:" + url);
            AsyncRequest request = new AsyncRequest<>();
            request.url = url;
            // The download timeout is 40000 ms, and the request is queued with its URL as the key.
            request.timeoutMs = 40000;
            request.requestType = BaseTask.RequestType.kGet;
            request.responseSink = new ResponseSerializer();
            request.listener = new ImageDownloadListener(assetCacheManager, url, view);
            RequestQueue.getInstance().add(url, request);
            return;
        }
        AdLog.log(Log.DEBUG, getTag(), "Cached asset present for image:" + url);
        String absolutePath = file.getAbsolutePath();
        AdManager.getInstance().postOnMainHandler(new ImageSetter(absolutePath, view));
    }

    public static void setImageOrBackground(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else if (ApiLevel.isAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
