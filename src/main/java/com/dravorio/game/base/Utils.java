/*
 * Converts dp to pixels with the application's display density and nests two custom views.
 * VideoDragLayout stacks four full-height children vertically and routes touches to a
 * ViewDragHelper whose callback object is built with this layout; static accessors open its fields
 * and its private offset and release methods to code outside the class. A release makes
 * releaseView choose where to settle, and computeScroll drives that slide frame by frame.
 * CircleProgressView reads ring size and colours from XML attributes once, builds its paints from
 * them, and draws a filled circle, a track ring and a clockwise progress arc with a percentage
 * label.
 */
package com.dravorio.game.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.R;

import unnamed.UtilsDragCallback;

public class Utils {
    /**
     * Multiplies by the display density and rounds to the nearest pixel: 10 dp at density 2.75 is
     * 27.5, which rounds to 28.
     */
    public static int dpToPx(int dp) {
        float density = MyApp.getInstance().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * 实现视频播放上滑切换效果（纵向）
     */
    public static class VideoDragLayout extends ViewGroup {

        public static final String TAG = "VideoDragLayout";


        /**
         * 位置常量
         */
        public enum SlidePosition {
            //上一个
            PREVIOUS,
            //中间
            CENTER,
            //下一个
            NEXT
        }

        /**
         * 状态常量
         */
        public enum DragState {
            //拖拽中
            STATE_DRAGGING,
            //拖拽完成，独立自由移动
            STATE_SETTLING,
            //拖拽未进行或拖拽动画结束
            STATE_IDLE
        }

        /**
         * 手指拖拽辅助类
         */
        public ViewDragHelper dragHelper;
        /**
         * 手势判断工具
         */
        public GestureDetector gestureDetector;
        /**
         * 判断滑动为 Fling 的最小速度 The fling velocity
         */
        public int minFlingVelocity = 1000;
        /**
         * 滑动距离达到多少切换至下一个视频
         */
        public int snapThreshold = 200;

        /**
         * 手指拖拽位移偏移量
         */
        public int settleOffset = 0;
        /**
         * 用于标记某一界面的位置
         */
        public SlidePosition slidePosition = SlidePosition.CENTER;

        /**
         * 拖动状态，默认为 STATE_IDLE 静止
         */
        public DragState dragState = DragState.STATE_IDLE;

        /**
         * 拖动回调
         */
        public ViewDragHelper.Callback dragCallback = new UtilsDragCallback(this);
        /**
         * 当前视图
         */
        public View currentView;
        /**
         * 最后一个视图
         */
        public View lastChild;
        /**
         * 第一个视图
         */
        public View firstChild;
        /**
         * 第三的视图
         */
        public View thirdChild;

        /**
         * Field initializers, dragCallback included, run after super returns and before
         * initDragHelper, so the helper never gets a null callback.
         */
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

        // 供拖动回调访问的方法
        public static View getCurrentView(VideoDragLayout layout) {
            // The child references read here stay null until onFinishInflate has run.
            return layout.currentView;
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
         * Hands back the state it stored, so a caller can assign and use it in one expression.
         */
        public static DragState setDragState(VideoDragLayout layout, DragState state) {
            layout.dragState = state;
            return state;
        }

        public static void offsetChildrenOf(VideoDragLayout layout, View excludeView, int dy) {
            layout.offsetChildren(excludeView, dy);
        }

        public static void releaseViewOf(VideoDragLayout layout, View releasedChild, float yvel) {
            layout.releaseView(releasedChild, yvel);
        }

        private void initDragHelper() {
            dragHelper = ViewDragHelper.create(this, 1f, dragCallback);
        }

        /**
         * Each time continueSettling says the slide begun in releaseView is still under way,
         * another animation frame is posted, so it advances one step per frame until it stops.
         */
        @Override
        public void computeScroll() {
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        /**
         * Children are picked by XML order, and onLayout places index 0 above, 1 in view, 2 below
         * and 3 in view as well. Missing children leave their references null, and onLayout needs
         * currentView.
         */
        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            lastChild = getChildAt(3);
            firstChild = getChildAt(0);
            currentView = getChildAt(1);
            thirdChild = getChildAt(2);
        }


        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        }


        /**
         * The stacking pass repeats on any layout where currentView's top is 0, not just the
         * first; otherwise each child keeps the position it was dragged to.
         */
        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            //初次加载
            if (currentView.getTop() == 0) {
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    // The first pass stacks children by index. With a height of 1000, child 0
                    // goes to top -1000, child 1 to 0, child 2 to 1000 and child 3 to 0.
                    int offsetIndex = i == 3 ? 0 : i - 1;
                    int offset = offsetIndex * getMeasuredHeight();
                    getChildAt(i).layout(0, offset, r - l, b - t + offset);
                }
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.layout(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                }
            }


        }

        /**
         * Children are measured with the parent's specs before the default measurement sizes this
         * layout; onLayout uses getMeasuredHeight to space the pages.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        /**
         * Returning true keeps the rest of the gesture arriving here even if no child consumes it.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            dragHelper.processTouchEvent(event);
            return true;
        }

        /**
         * 快速滑动松手后处理
         *
         * @param releasedChild 松手后被释放的View
         * @param yvel          释放的速率
         */
        private void releaseView(View releasedChild, float yvel) {

            // The downward test runs first, so a top past snapThreshold beats an upward fling.
            // With height 1000: top 250 settles at 1000 as PREVIOUS, top 300 with yvel -2000 stays
            // PREVIOUS, top -50 with yvel -1500 settles at -1000 as NEXT, and top 100 with yvel
            // 300 goes back to 0 as CENTER.
            if (releasedChild.getTop() > snapThreshold || yvel > minFlingVelocity) {//向下滑动,自动回弹至上一个视频
                settleOffset = getMeasuredHeight();
                slidePosition = SlidePosition.PREVIOUS;
            } else if (releasedChild.getTop() < -snapThreshold || yvel < -minFlingVelocity) {//向上滑动，自动回弹至下一个视频
                settleOffset = -getMeasuredHeight();
                slidePosition = SlidePosition.NEXT;
            } else {
                settleOffset = 0;
                slidePosition = SlidePosition.CENTER;
            }

            // smoothSlideViewTo only begins the slide; the posted frame triggers computeScroll,
            // which continues it.
            if (dragHelper.smoothSlideViewTo(releasedChild, 0, settleOffset)) {
                ViewCompat.postInvalidateOnAnimation(VideoDragLayout.this);
            }
        }

        /**
         * 向上滑动或向下滑动,四个视图发生位移
         *
         * @param excludeView 要排除的视图
         * @param dy          滑动偏移量
         */
        private void offsetChildren(View excludeView, int dy) {
            // Moves every child except excludeView by dy, positive meaning down, by re-laying it
            // at shifted bounds; with a null excludeView all children move.
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (excludeView != child) {
                    child.layout(child.getLeft(), child.getTop() + dy, child.getRight(), child.getBottom() + dy);
                }
            }
        }
    }

    /**
     * 自定义圆形进度控件  百分比显示数值进度
     */
    static class CircleProgressView extends View {
        // 圆心横坐标、纵坐标
        public int centerX;
        public int centerY;
        // 圆半径
        public float radius;
        /**
         * Radius of the stroke's centre line, set in computeRadius.
         */
        public float arcRadius;
        // 进度条宽度
        public float strokeWidth;
        // 最大进度
        public int maxProgress = 100;
        // 当前进度
        public int progress;
        // 圆环背景色
        public int backgroundColor;
        // 圆环度量颜色
        public int trackColor;
        // 圆环进度条颜色
        public int progressColor;
        // 背景画笔
        public Paint backgroundPaint;
        // 度量画笔
        public Paint trackPaint;
        // 进度条画笔
        public Paint progressPaint;
        // 进度文字画笔
        public Paint textPaint;
        // 文字高度
        public float textHeight;
        // 文字宽度
        public float textWidth;


        /**
         * Attributes are read before initPaints because it copies the colours, stroke width and
         * text size once; later field changes do not reach the paints.
         */
        public CircleProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            computeRadius(context, attrs);
            initPaints();
        }

        /**
         * 计算出进度条的半径
         */
        private void computeRadius(Context context, AttributeSet attrs) {
            // Each fallback is the field's current value, still 0 at this point, so a missing
            // attribute yields zero size or colour 0. Radius 40 and stroke 8 give arcRadius 44, a
            // stroke covering 40 to 48 around the filled circle.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
            radius = a.getDimension(R.styleable.ProgressRing_ringRadius, radius);
            strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, strokeWidth);
            backgroundColor = a.getColor(R.styleable.ProgressRing_ringFillColor, backgroundColor);
            trackColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, trackColor);
            progressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, progressColor);
            a.recycle();

            // 进度条半径
            arcRadius = radius + strokeWidth / 2;
        }

        /**
         * 绘制圆形
         */
        @Override
        public void onDraw(Canvas canvas) {

            // 设置圆心位置
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;

            // 绘制背景
            canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
            // The arc bounds form a square of side 2 * arcRadius around the centre: a 200 by 200
            // view with arcRadius 44 gives 56 to 144 on both axes.
            RectF rect = new RectF();
            rect.left = centerX - arcRadius;
            rect.top = centerY - arcRadius;
            rect.right = centerX - arcRadius + arcRadius * 2;
            rect.bottom = centerY - arcRadius + arcRadius * 2;
            // 绘制度量
            canvas.drawArc(rect, 0, 360, false, trackPaint);

            // At progress 0 or below only the circle and the track appear, with no arc and no
            // label.
            if (progress > 0) {
                // 绘制进度条
                RectF progressRect = new RectF();
                progressRect.left = centerX - arcRadius;
                progressRect.top = centerY - arcRadius;
                progressRect.right = (centerX - arcRadius) + arcRadius * 2;
                progressRect.bottom = centerY - arcRadius + arcRadius * 2;
                // 圆弧进度  从 12 点方向开始
                float sweepAngle = ((float) progress / maxProgress) * 360;
                // Begins at -90 degrees, the 12 o'clock position, and sweeps clockwise by progress
                // / maxProgress * 360, so 25 of 100 covers 90 degrees.
                canvas.drawArc(progressRect, -90, sweepAngle, false, progressPaint);

                // 绘制信息内容
                String percentText = progress + "%";
                // The label is centred by moving it left by half its width, with its baseline
                // textHeight / 4 below the centre.
                textWidth = textPaint.measureText(percentText, 0, percentText.length());
                canvas.drawText(percentText, centerX - (textWidth / 2), centerY + (textHeight / 4), textPaint);
            }
        }

        /**
         * 初始化画笔
         */
        private void initPaints() {
            // 背景
            backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setColor(backgroundColor);
            backgroundPaint.setStyle(Paint.Style.FILL);

            // 度量
            trackPaint = new Paint();
            trackPaint.setAntiAlias(true);
            trackPaint.setColor(trackColor);
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeWidth(strokeWidth);

            // 进度条
            progressPaint = new Paint();
            progressPaint.setAntiAlias(true);
            progressPaint.setColor(progressColor);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(strokeWidth);

            // 文字
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(progressColor);
            // Text size tracks the ring, so radius 40 gives a size of 20.
            textPaint.setTextSize(radius / 2);
            Paint.FontMetrics pf = textPaint.getFontMetrics();
            // Ascent is negative, so descent minus ascent is the whole line height, rounded up.
            textHeight = (int) Math.ceil(pf.descent - pf.ascent);
        }

        /**
         * postInvalidate allows calls from outside the UI thread; the value is kept as given, not
         * limited to 0..maxProgress.
         */
        public void setProgress(int progress) {
            this.progress = progress;
            postInvalidate();
        }
    }
}
