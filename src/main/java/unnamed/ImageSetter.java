/*
 * Runnable for the main handler: it decodes the image file at path and sets it on the view as
 * image or background. If decodeFile returns null because the file is missing or cannot be
 * decoded, the view stays unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Decodes a cached image file and shows it in the view.
 */
public final class ImageSetter implements Runnable {
    public final String path;
    public final View view;

    public ImageSetter(String path, View view) {
        this.path = path;
        this.view = view;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            CachedImageLoader.setImageOrBackground(view, new BitmapDrawable(view.getResources(), bitmap));
        }
    }
}
