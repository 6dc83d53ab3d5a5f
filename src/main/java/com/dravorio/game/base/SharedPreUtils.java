/*
 * Keeps one SharedPreferences instance named after the app label and wraps typed reads and
 * synchronous writes around it, with the level counter as the one named key. Two nested views ride
 * along. The vertical pager stacks four full-height children and hands touches to a ViewDragHelper
 * whose callback is built with the layout itself. Its static helpers expose fields and private
 * moves to outside code, settleView resolves a release, and computeScroll keeps the settle
 * animation going frame by frame. The ring view reads its size and colors from XML once, builds
 * paints from them, and redraws from the progress value.
 */
package com.dravorio.game.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.R;

import unnamed.SharedPreVideoDragCallback;

/** @noinspection all*/
public class SharedPreUtils {
    public static final String KEY_LEVEL = "sp_key_level";
    public static SharedPreferences preferences;
    /**
     * Resolved once, when the class first initializes, through StringUtils.getString and the
     * application instance. It becomes the preferences file name, so a different app label means a
     * different file that lacks the keys saved under the old one.
     */
    public static final String APP_NAME = StringUtils.getString(R.string.app_name);

    /**
     * @return SharedPreferences的属性很珍贵,尽量的少创建对象
     */
    public static SharedPreferences getPreferences() {
        // Lazy creation with a check both outside and inside the class lock. The first caller
        // opens the private-mode file from the application context, and a thread that waited on
        // the lock finds the field set and skips creating a second instance. Later calls return
        // the cached object without locking.
        if (preferences == null) {
            synchronized (SharedPreUtils.class) {
                if (preferences == null) {
                    preferences = MyApp.getInstance().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }

    /**
     * 获得闯关等级
     *
     * @return int
     */
    public static int getLevel() {
        // Returns 0 until setLevel has stored a value, so 0 is both the default and a valid stored
        // level, and the two can't be told apart here.
        return getInt(KEY_LEVEL, 0);
    }

    /**
     * 设置闯关等级
     *
     * @param level level
     */
    public static void setLevel(int level) {
        // Goes through putInt, so the write is committed before this returns.
        putInt(KEY_LEVEL, level);
    }

    public static String sanitize(String str) {
        return str;
    }

    public static String echo(String str) {
        return str;
    }

    /**
     * Returns defaultValue when the key is absent. A key stored with another type makes
     * SharedPreferences throw ClassCastException, and the same holds for the other typed getters.
     */
    public static String getString(@NonNull String key, String defaultValue) {
        return echo(getPreferences().getString(key, defaultValue));
    }

    public static int getInt(@NonNull String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static long getLong(@NonNull String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    /**
     * Each put opens its own editor and calls commit(), which writes synchronously on the calling
     * thread and returns a success flag that is dropped here. Saving several keys therefore costs
     * several separate writes.
     */
    public static void putString(@NonNull String key, @NonNull String value) {
        getPreferences().edit().putString(key, sanitize(value)).commit();
    }

    public static void putInt(@NonNull String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }

    public static void putBoolean(@NonNull String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static void putLong(@NonNull String key, long value) {
        getPreferences().edit().putLong(key, value).commit();
    }

    /**
     * Vertical pager over four children: indices 0, 1 and 2 sit one page height apart, and index 3
     * is laid at the top alongside index 1. A drag moves a captured child through ViewDragHelper,
     * offsetChildren can shift the rest by the same delta, and on release settleView turns the
     * page or snaps back.
     */
    public static class VideoDragLayout extends ViewGroup {
        public static final String TAG = "VideoDragLayout";

        public enum DragState {
            STATE_DRAGGING,
            STATE_SETTLING,
            STATE_IDLE
        }

        public enum SlidePosition {
            PREVIOUS,
            CENTER,
            NEXT
        }

        public View firstChild;
        public View secondChild;
        public View thirdChild;
        public View lastChild;

        /**
         * Pixel thresholds: flingVelocity is compared with the release velocity in pixels per
         * second, and dragThreshold with the captured child's top. Either a 200-pixel pull or a
         * 1000 px/s flick turns the page.
         */
        public int flingVelocity = 1000;
        public int dragThreshold = 200;
        /**
         * Target top chosen by the last settle: the page height, its negative, or 0.
         */
        public int settleOffset = 0;

        public ViewDragHelper dragHelper;
        /**
         * Field initializers run after the superclass constructor and before each constructor
         * body, so the callback already exists when initDragHelper passes it to
         * ViewDragHelper.create.
         */
        public ViewDragHelper.Callback dragCallback = new SharedPreVideoDragCallback(this);

        public GestureDetector gestureDetector;

        /**
         * Both start at rest. settleView rewrites slidePosition on every release, while dragState
         * changes only through setDragState.
         */
        public SlidePosition slidePosition = SlidePosition.CENTER;
        public DragState dragState = DragState.STATE_IDLE;

        public VideoDragLayout(Context context) {
            super(context);
            initDragHelper();
        }

        public VideoDragLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            initDragHelper();
        }

        public VideoDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initDragHelper();
        }

        // 供拖拽回调访问布局状态
        public static View getSecondChild(VideoDragLayout layout) {
            return layout.secondChild;
        }

        public static View getLastChild(VideoDragLayout layout) {
            return layout.lastChild;
        }

        public static SlidePosition getSlidePosition(VideoDragLayout layout) {
            return layout.slidePosition;
        }

        public static View getThirdChild(VideoDragLayout layout) {
            return layout.thirdChild;
        }

        public static DragState getDragState(VideoDragLayout layout) {
            return layout.dragState;
        }

        public static View getFirstChild(VideoDragLayout layout) {
            return layout.firstChild;
        }

        /**
         * Returns the stored state so a caller can assign and use it in one expression.
         */
        public static DragState setDragState(VideoDragLayout layout, DragState state) {
            layout.dragState = state;
            return state;
        }

        public static void offsetChildren(VideoDragLayout layout, View excludedView, int deltaY) {
            layout.offsetChildrenExcept(excludedView, deltaY);
        }

        public static void settleView(VideoDragLayout layout, View capturedChild, float yVelocity) {
            layout.settleView(capturedChild, yVelocity);
        }

        /**
         * Picks the children by index once inflation has added them. getChildAt returns null for
         * any missing index, and onLayout dereferences secondChild, so the layout must be inflated
         * with at least two children.
         */
        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            lastChild = getChildAt(3);
            firstChild = getChildAt(0);
            secondChild = getChildAt(1);
            thirdChild = getChildAt(2);
        }

        /**
         * ViewDragHelper decides from the gesture whether to take events away from the children.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            dragHelper.processTouchEvent(event);
            return true;
        }

        /**
         * Before the first layout every child's top is 0, so the first pass builds the stack.
         * Whenever secondChild sits off 0, the else branch puts each child back at its current
         * bounds, so drag positions survive a relayout request.
         */
        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            // 第一次初始化将每个View设置为全屏时设置的上下左右
            if (secondChild.getTop() == 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    // Children 1 and 3 start at the top, child 0 one height above and child 2 one
                    // height below. With height 1000 the tops are -1000, 0, 1000 and 0. The stack
                    // is rebuilt only while secondChild's top is 0.
                    int offset = i == 3 ? 0 : getMeasuredHeight() * (i - 1);
                    getChildAt(i).layout(0, offset, r - l, offset + b - t);
                }
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    int left = getChildAt(i).getLeft();
                    int top = getChildAt(i).getTop();
                    int right = getChildAt(i).getRight();
                    int bottom = getChildAt(i).getBottom();
                    getChildAt(i).layout(left, top, right, bottom);
                }
            }
        }

        /**
         * Children get the parent's own measure specs, then the default View sizing takes this
         * layout's size from the same specs.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public void computeScroll() {
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(VideoDragLayout.this);
            }
        }

        private void initDragHelper() {
            // Sensitivity 1f keeps the helper's default touch slop.
            dragHelper = ViewDragHelper.create(this, 1f, dragCallback);
        }

        /**
         * 按松手时的位置和速度滑到相邻页或回到原位
         */
        private void settleView(View capturedChild, float yVelocity) {
            // Downward offset and velocity are positive, and the downward test runs first. With
            // height 1920, a child at top 250 settles at 1920 (PREVIOUS) even during an upward
            // fling. Top -50 with velocity -1500 gives -1920 (NEXT), and top 100 with velocity 300
            // gives 0 (CENTER). Both comparisons are strict, so top exactly 200 with no fling
            // stays centred.
            if (capturedChild.getTop() > dragThreshold || yVelocity > flingVelocity) {
                settleOffset = getMeasuredHeight();
                // 上一个
                slidePosition = SlidePosition.PREVIOUS;
            } else if (capturedChild.getTop() < -dragThreshold || yVelocity < -flingVelocity) {
                settleOffset = -getMeasuredHeight();
                // 下一个
                slidePosition = SlidePosition.NEXT;
            } else {
                settleOffset = 0;
                // 不滑动
                slidePosition = SlidePosition.CENTER;
            }
            // smoothSlideViewTo returns true only while the view still has distance to cover, and
            // the invalidation then starts the computeScroll loop. Left is held at 0, so the move
            // is vertical only.
            if (dragHelper.smoothSlideViewTo(capturedChild, 0, settleOffset)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        private void offsetChildrenExcept(View excludedView, int deltaY) {
            // Every child except excludedView moves by deltaY through layout(), with left and
            // right kept; passing null moves all children. With deltaY -30, a child at top 1920
            // goes to 1890.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (excludedView != child) {
                    int left = child.getLeft();
                    int top = child.getTop();
                    int right = child.getRight();
                    int bottom = child.getBottom();
                    child.layout(left, top + deltaY, right, bottom + deltaY);
                }
            }
        }
    }

    /**
     * 绘制圆环控件
     */
    @SuppressLint("ViewConstructor")
    static class CircleProgressView extends View {

        /**
         * Recomputed on each draw from the current size by integer halving, so a width of 101
         * gives 50.
         */
        public int centerX;
        public int centerY;
        public Paint fillPaint; // 画圆形的
        public Paint trackPaint; //外层轨迹画笔
        public Paint progressPaint; //进度画笔
        public Paint textPaint; //画进度百分比

        /**
         * textWidth is measured on every draw for the current text; textHeight is set once in
         * initPaints.
         */
        public float textWidth;
        public float textHeight;
        public int progress; // 进度
        /**
         * The arc sweeps progress/maxProgress of a full turn.
         */
        public int maxProgress = 100;//圆环最大的进度

        public int fillColor;
        public int ringColor;
        public int progressColor;

        public float radius; // 扇形、进度圆环的半径
        public float strokeWidth;
        public float arcRadius;


        /**
         * Attributes are read before initPaints because the paints copy radius, stroke width and
         * colors when built. Later changes to those fields do not reach existing paints.
         */
        public CircleProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            computeArcRadius(context, attrs);
            initPaints();
        }


        /**
         * A missing attribute falls back to the field's current value, which is 0 here, so sizes
         * default to 0 and colors to transparent. arcRadius puts the stroke's centre half a stroke
         * outside the fill: radius 40 and stroke 10 give 45, so the stroke covers 40 to 50 and
         * meets the circle's edge.
         */
        private void computeArcRadius(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
            radius = a.getDimension(R.styleable.ProgressRing_ringRadius, radius);
            strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, strokeWidth);
            fillColor = a.getColor(R.styleable.ProgressRing_ringFillColor, fillColor);
            ringColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, ringColor);
            progressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, progressColor);
            a.recycle();
            arcRadius = radius + strokeWidth / 2f;
        }

        /**
         * The fill circle and full track are drawn on every pass, but the arc and percentage only
         * when progress is above 0. The arc starts at -90 degrees, the top, and runs clockwise: 25
         * of 100 sweeps 90 degrees and ends at three o'clock.
         */
        @Override
        public void onDraw(Canvas canvas) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            canvas.drawCircle(centerX, centerY, radius, fillPaint);  //画内层扇形
            RectF oval1 = new RectF();
            oval1.left = centerX - arcRadius;//左边
            oval1.top = centerY - arcRadius;//上边
            // Works out to centerX + arcRadius, so the square spans the centre plus and minus
            // arcRadius.
            oval1.right = centerX - arcRadius + arcRadius * 2;//右边
            oval1.bottom = centerY - arcRadius + arcRadius * 2;//下边
            canvas.drawArc(oval1, 0f, 360, false, trackPaint);//画外层轨迹

            // 绘制进度圆弧
            if (progress > 0) {
                RectF oval2 = new RectF();
                oval2.left = centerX - arcRadius;//左边
                oval2.top = centerY - arcRadius;//上边
                oval2.right = centerX - arcRadius + arcRadius * 2;//右边
                oval2.bottom = centerY - arcRadius + arcRadius * 2;//下边
                //画进度
                //1,圆弧的外轮廓矩形区域。
                //2，圆弧的起始角度(x正向即水平右方向为0度，顺时针为正角度，逆时针为负角度)。
                //3，圆弧划过的角度(顺时针为正，逆时针为负)。
                //4，是否画二半径和圆弧(这里就是fillArc)。
                //5，绘制时所用的画笔。
                canvas.drawArc(oval2, -90, ((float) progress / maxProgress) * 360, false, progressPaint);
                // x subtracts half the measured width to centre the text. y puts the baseline a
                // quarter of textHeight below centerY, so a textHeight of 28 places it 7 pixels
                // down, roughly centring the digits.
                String text = progress + "%"; //中间的进度百分比，先测量，再画
                textWidth = textPaint.measureText(text, 0, text.length());
                //3，画进度百分比
                canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);//画出进度百分比
            }
        }

        /**
         * 初始化画笔的方法。
         */
        private void initPaints() {
            //内层的圆圈的画笔
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(fillColor);
            fillPaint.setStyle(Paint.Style.FILL);

            //外层的轨迹画笔
            trackPaint = new Paint();
            trackPaint.setAntiAlias(true);//抗锯齿
            trackPaint.setColor(ringColor);

            trackPaint.setStyle(Paint.Style.STROKE);//设置空心
            // 设置外圈的宽度，为线，不为矩形种子宽度。
            trackPaint.setStrokeWidth(strokeWidth);

            //外层的进度条画笔
            progressPaint = new Paint();
            progressPaint.setAntiAlias(true);
            progressPaint.setColor(progressColor);
            progressPaint.setStyle(Paint.Style.STROKE);//设置空心
            progressPaint.setStrokeWidth(strokeWidth);//设置外圈的宽度

            //字体颜色
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(progressColor);
            // Half the radius, so radius 40 gives 20-pixel text.
            textPaint.setTextSize(radius / 2f); //百分比字体的大小
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // ascent is negative, so descent minus ascent is the full line height, rounded up.
            textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        }

        /**
         * 设置进度，调用postInvalidate()能在非UI线程刷新界面
         *
         * @param progress progress
         */
        public void setProgress(int progress) {
            // Stores the value as given, and onDraw picks it up on the next frame.
            this.progress = progress;
            postInvalidate();
        }
    }
}
