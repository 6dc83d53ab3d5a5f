/*
 * Checks that the game's progress rings draw a full track circle and an arc for their progress.
 * Canvas subclasses record the draw calls instead of reading pixels. One case sets CompletedView's
 * fields directly and also records its percentage text. The other inflates every ring class from a
 * layout-style attribute set and checks the radius, stroke and colours it takes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;

import com.dravorio.game.R;
import com.dravorio.game.base.Constant;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A progress ring draws its track, the arc for its progress and the percentage. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProgressRingTest {
    @Test
    public void drawsArcAndPercentage() {
        // A null attribute set means the fields are set by hand below, not read from a layout.
        Constant.CompletedView ring = new Constant.CompletedView(RuntimeEnvironment.getApplication(), null);
        ring.mTrackRadius = 40;
        ring.mRadius = 44;
        ring.mProgress = 25;
        // In a 100 by 100 box the centre is 50. With mRadius 44 the oval runs from 50 - 44 = 6 to
        // 50 + 44 = 94, as expected.
        ring.layout(0, 0, 100, 100);
        List<String> drawn = new ArrayList<>();
        // The bitmap only gives the canvas a backing. The overridden calls record what would be
        // drawn and draw nothing.
        ring.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                drawn.add("arc " + oval.toShortString() + " " + startAngle + " " + sweepAngle);
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add("text " + text);
            }
        });
        // The track sweeps 360 degrees from 0. The progress arc starts at -90, the top, and sweeps
        // 25% of 360 = 90. The text shows the same 25.
        assertEquals(List.of("arc [6.0,6.0][94.0,94.0] 0.0 360.0", "arc [6.0,6.0][94.0,94.0] -90.0 90.0", "text 25%"), drawn);
    }

    /** Each ring, inflated as a layout file names it, takes its radius, stroke and colours from the layout. */
    @Test
    public void everyRingInflatesFromALayoutWithItsAttributes() throws Exception {
        // Names are relative to com.dravorio.game and use '$' for nested classes, since createView
        // loads them by binary name.
        String[] rings = {"GameActivity$CircleProgressView", "GameFailedDialog$CircleProgressView",
                "GameHelpDialog$CircleProgressView", "GamePauseDialog$CircleProgressView", "GameSuccessDialog$CircleProgressView",
                "MainActivity$CircleProgressView", "Welcome$CircleProgressView", "base.AddManager$CircleProgressView",
                "base.BackDialog$CircleProgressView", "base.BaseActivity$ProgressCircleView", "base.BaseMode$CircleProgressView",
                "base.BaseObserver$CircleProgressView", "base.BitmapUtils$CircleProgressView", "base.ColorUtils$CircleProgressView",
                "base.Constant$CompletedView", "base.MyApp$CircleProgressView", "base.SharedPreUtils$CircleProgressView",
                "base.StringUtils$CircleProgressView", "base.ToastUtils$CircleProgressView", "base.Utils$CircleProgressView",
                "view.PieceImageView$ProgressRing", "view.PinTuView$RingProgressView", "view.PinTuView$CircleProgressView",
                "view.PinTuView$ArcProgressView"};
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        for (String ring : rings) {
            // Ring radius 40 plus half the 8 px stroke gives 44, which yields the same
            // [6,6][94,94] oval as the first case in a 100 px box.
            View view = inflater.createView(RuntimeEnvironment.getApplication(), "com.dravorio.game." + ring, null,
                    Robolectric.buildAttributeSet().addAttribute(R.attr.ringRadius, "40px")
                            .addAttribute(R.attr.ringStrokeWidth, "8px").addAttribute(R.attr.ringFillColor, "#ff0000ff")
                            .addAttribute(R.attr.ringTrackColor, "#ff00ff00").addAttribute(R.attr.ringProgressColor, "#ffff0000").build());
            Method setProgress = view.getClass().getMethod("setProgress", int.class);
            // A public method of a class that this package cannot access would fail to invoke by
            // reflection without this.
            setProgress.setAccessible(true);
            setProgress.invoke(view, 25);
            view.layout(0, 0, 100, 100);
            List<String> drawn = new ArrayList<>();
            // Only drawArc is recorded here, so any text is drawn on the real canvas and not
            // checked.
            view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                    drawn.add(oval.toShortString() + " " + startAngle + " " + sweepAngle + " "
                            + Integer.toHexString(paint.getColor()) + " " + paint.getStrokeWidth());
                }
            });
            // The track arc must use the track colour and the progress arc the progress colour,
            // both with the 8 px stroke. The fill colour appears in neither. The ring's name leads
            // the message, so a failure names the class.
            assertEquals(ring, List.of("[6.0,6.0][94.0,94.0] 0.0 360.0 ff00ff00 8.0",
                    "[6.0,6.0][94.0,94.0] -90.0 90.0 ffff0000 8.0"), drawn);
        }
    }
}
