package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.GameActivity;
import com.dravorio.game.GameFailedDialog;
import com.dravorio.game.GameHelpDialog;
import com.dravorio.game.GamePauseDialog;
import com.dravorio.game.GameSuccessDialog;
import com.dravorio.game.MainActivity;
import com.dravorio.game.Welcome;
import com.dravorio.game.base.AddManager;
import com.dravorio.game.base.BackDialog;
import com.dravorio.game.base.BaseActivity;
import com.dravorio.game.base.BaseMode;
import com.dravorio.game.base.BaseObserver;
import com.dravorio.game.base.BitmapUtils;
import com.dravorio.game.base.ColorUtils;
import com.dravorio.game.base.Constant;
import com.dravorio.game.base.MyApp;
import com.dravorio.game.base.SharedPreUtils;
import com.dravorio.game.base.StringUtils;
import com.dravorio.game.base.ToastUtils;
import com.dravorio.game.base.Utils;
import com.dravorio.game.view.PieceImageView;
import com.dravorio.game.view.PinTuView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Each VideoDragLayout copy, dragged by touch past its threshold, settles a page and re-stacks;
 * the pause and success dialogs' copies, whose pages follow the finger, settle back or page on a fling.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PagerDragTest {
    /** The layout sits at (L, T) in its parent; its pages are laid out in its own coordinates. */
    private static final int W = 200, H = 400, L = 10, T = 30;

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> copies() {
        return Arrays.asList(new Object[][]{
                {Welcome.VideoDragLayout.class}, {MainActivity.VideoDragLayout.class}, {GameActivity.VideoDragLayout.class},
                {GameFailedDialog.VideoDragLayout.class}, {GameHelpDialog.VideoDragLayout.class},
                {PieceImageView.VideoDragLayout.class}, {PinTuView.VideoDragLayout.class},
                {AddManager.VideoDragLayout.class}, {BackDialog.VideoDragLayout.class}, {BaseActivity.VideoDragLayout.class},
                {BaseMode.VideoDragLayout.class}, {BaseObserver.VideoDragLayout.class}, {BitmapUtils.VideoDragLayout.class},
                {ColorUtils.VideoDragLayout.class}, {Constant.VideoDragLayout.class}, {MyApp.VideoDragLayout.class},
                {SharedPreUtils.VideoDragLayout.class}, {StringUtils.VideoDragLayout.class},
                {ToastUtils.VideoDragLayout.class}, {Utils.VideoDragLayout.class},
                {GamePauseDialog.VideoDragLayout.class}, {GameSuccessDialog.VideoDragLayout.class}});
    }

    private final Class<? extends ViewGroup> type;
    /** The pause and success dialogs' copies have their own callback: any page may be captured and it follows the finger. */
    private final boolean followsFinger;

    public PagerDragTest(Class<? extends ViewGroup> type) {
        this.type = type;
        followsFinger = type == GamePauseDialog.VideoDragLayout.class || type == GameSuccessDialog.VideoDragLayout.class;
    }

    @Test
    public void dragPastThresholdSettlesAndRestacks() throws Exception {
        if (followsFinger) {
            // 100 px slowly settles back on page 2; 150 px fast settles on page 1 or 3.
            assertEquals(0, drag(20, 5, 100, 100, "CENTER")[2]);
            assertEquals(0, drag(30, 5, 10, 150, "PREVIOUS")[1]);
            assertEquals(0, drag(-30, 5, 10, -150, "NEXT")[3]);
            return;
        }
        // Laid out, the pages sit at -H, 0, H and 0; page 3 on top is dragged by 10 steps of 90 px,
        // of which a third (300 px, past the 200 px threshold) moves the pages.
        assertArrayEquals(new int[]{0, H, -H, 0}, drag(90, 10, 100, 300, "PREVIOUS"));
        assertArrayEquals(new int[]{H, -H, 0, 0}, drag(-90, 10, 100, -300, "NEXT"));
    }

    /**
     * Drags the top page by touch in steps of step px, one every ms milliseconds, checks that the page
     * that was in view moved by moved px, and returns the pages' tops once the layout is idle and
     * laid out again.
     */
    private int[] drag(int step, int steps, int ms, int moved, String slide) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ViewGroup layout = type.getConstructor(Context.class).newInstance(context);
        for (int i = 0; i < 4; i++) {
            layout.addView(new View(context));
        }
        type.getMethod("onFinishInflate").invoke(layout);
        layOut(layout);
        ViewDragHelper helper = (ViewDragHelper) field(layout, ViewDragHelper.class);
        ViewDragHelper.Callback callback = (ViewDragHelper.Callback) field(layout, ViewDragHelper.Callback.class);

        long down = SystemClock.uptimeMillis();
        int y = H / 2;
        layout.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, W / 2f, y, 0));
        long time = down;
        for (int i = 0; i < steps; i++) {
            y += step;
            time += ms;
            layout.onTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, W / 2f, y, 0));
        }
        assertEquals(moved, layout.getChildAt(followsFinger ? 2 : 1).getTop());
        assertEquals(followsFinger, callback.tryCaptureView(layout.getChildAt(0), 0));
        layout.onTouchEvent(MotionEvent.obtain(down, time + ms, MotionEvent.ACTION_UP, W / 2f, y, 0));
        assertEquals(slide, ((Enum<?>) field(layout, Enum.class, "PREVIOUS")).name());
        while (helper.continueSettling(false)) {
            SystemClock.sleep(16);
        }
        layout.requestLayout();
        layOut(layout);
        int[] tops = new int[4];
        for (int i = 0; i < 4; i++) {
            tops[i] = layout.getChildAt(i).getTop();
            assertEquals(W, layout.getChildAt(i).getRight());
        }
        return tops;
    }

    private static void layOut(ViewGroup layout) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        layout.layout(L, T, L + W, T + H);
    }

    /** The layout's public field of this type; for an enum, the one whose type has this constant. */
    private static Object field(ViewGroup layout, Class<?> type, String... constant) throws Exception {
        for (Field f : layout.getClass().getFields()) {
            if (type.isAssignableFrom(f.getType()) && (constant.length == 0
                    || Arrays.stream(f.getType().getEnumConstants()).anyMatch(c -> c.toString().equals(constant[0])))) {
                return f.get(layout);
            }
        }
        throw new AssertionError("no field " + type);
    }
}
