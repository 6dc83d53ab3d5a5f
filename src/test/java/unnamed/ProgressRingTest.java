package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;

import com.dravorio.game.base.Constant;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 14: a progress ring draws its track, the arc for its progress and the percentage. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProgressRingTest {
    @Test
    public void drawsArcAndPercentage() {
        Constant.CompletedView ring = new Constant.CompletedView(RuntimeEnvironment.getApplication(), null);
        ring.mTrackRadius = 40;
        ring.mRadius = 44;
        ring.mProgress = 25;
        ring.layout(0, 0, 100, 100);
        List<String> drawn = new ArrayList<>();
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
        assertEquals(List.of("arc [6.0,6.0][94.0,94.0] 0.0 360.0", "arc [6.0,6.0][94.0,94.0] -90.0 90.0", "text 25%"), drawn);
    }

    @Test
    public void everyRingInflatesFromALayout() throws Exception {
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
            View view = inflater.createView(RuntimeEnvironment.getApplication(), "com.dravorio.game." + ring, null,
                    Robolectric.buildAttributeSet().build());
            assertTrue(ring, view.getClass().getName().endsWith(ring));
        }
    }
}
