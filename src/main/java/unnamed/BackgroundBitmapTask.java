package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.widget.RelativeLayout;

/**
 * Sets the bitmap as the layout's background when run. setBackground exists only from API 16
 * (Jelly Bean), so older devices use setBackgroundDrawable instead. Each run wraps the same bitmap
 * in a new BitmapDrawable.
 */
public final class BackgroundBitmapTask extends SafeTask {

    /**
     * Store the bitmap pointer
     */
    public final Bitmap bitmap;

    /**
     * Store the layout pointer
     */
    public final RelativeLayout layout;

    /**
     * Store the owner of this task.
     */
    public final com.flurry.sdk.ads.hi owner;

    /**
     * Builds a BackgroundBitmapTask.
     *
     * @param owner the owner of this task.
     * @param layout the layout to receive the background bitmap.
     * @param bitmap the bitmap to be set as the background of the layout.
     */
    public BackgroundBitmapTask(final com.flurry.sdk.ads.hi owner, final RelativeLayout layout, final Bitmap bitmap) {
        // SafeTask receives no state; all three fields are final and set only here.
        super();
        /*
         * Store a reference to the owner
         */
        this.owner = owner;
        /*
         * Store the layout pointer
         */
        this.layout = layout;
        /*
         * Store the bitmap pointer
         */
        this.bitmap = bitmap;
    }

    /**
     * Run the task.
     */
    @Override
    public void safeRun() {

        /*
         * Check versions and set the background image
         * using the specific method for that version.
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            /*
             * Using the old method on older Android versions.
             */
            layout.setBackgroundDrawable(new BitmapDrawable(bitmap));

        } else {
            /*
             * Set the background image in the layout
             */
            layout.setBackground(new BitmapDrawable(bitmap));

        }

    }
}
