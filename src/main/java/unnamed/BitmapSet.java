/*
 * Builds four square button icons in code; no image resources are used. The fields stay null until
 * load runs, so load must be called before any icon is read.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The icons of the video controller's four buttons: a solid square each, in its own colour, with
 * the button's word on it.
 */
public final class BitmapSet {
    public Bitmap centerBitmap;
    public Bitmap middleBitmap;
    public Bitmap startBitmap;
    public Bitmap endBitmap;

    public void load() {
        centerBitmap = icon(Color.rgb(0x1E, 0x88, 0xE5), "center");
        middleBitmap = icon(Color.rgb(0x43, 0xA0, 0x47), "middle");
        startBitmap = icon(Color.rgb(0xFB, 0x8C, 0x00), "start");
        endBitmap = icon(Color.rgb(0xE5, 0x39, 0x35), "end");
    }

    private static Bitmap icon(int color, String word) {
        // 48 dp converted to pixels, so the icon's size follows the screen density.
        int size = DisplayUtils.dpToPx(48);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // The text is a quarter of the side and is centred at half the width, with its baseline
        // 60% of the way down. For a 144 px icon, that gives 36 px text with its baseline at y
        // 86.4.
        paint.setTextSize(size / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        new Canvas(bitmap).drawText(word, size / 2f, size * 0.6f, paint);
        return bitmap;
    }
}
