/*
 * Holds two Android views as static nested classes. VideoDragLayout stacks its first four children
 * as full-height pages and drags them vertically with a ViewDragHelper. The helper sends touch
 * events to a ModeDragCallback built with the layout. On release, settleView picks the previous,
 * current or next page from the drop position and fling speed, and computeScroll carries that
 * slide through frame by frame. CircleProgressView draws a filled circle, a full track ring around
 * it and a clockwise progress arc from the top with the percentage in the middle, styled from XML
 * attributes read once at construction.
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

import java.io.Serializable;

import unnamed.ModeDragCallback;

/**
 * Declares no fields or methods of its own, so a serialized BaseMode carries no state; the static
 * nested views are not part of an instance.
 */
public class BaseMode implements Serializable {

    /**
     * onLayout reads secondChild, which only onFinishInflate sets, so the layout relies on being
     * inflated with its children before the first layout pass.
     */
    public static class VideoDragLayout extends ViewGroup {
        public static final String TAG = "VideoDragLayout";

        public View
                firstChild, // 第一个子View
                secondChild, // 第二个子View
                thirdChild, // 第三个子View
                fourthChild; // 第四个子View

        public enum DragState {
            STATE_DRAGGING, // 拖拽中
            STATE_SETTLING, // 松手后自动滑动中
            STATE_IDLE // 静止
        }


        /**
         * In this class it changes only through setDragState, so it stays STATE_IDLE until
         * something calls that.
         */
        public DragState dragState = DragState.STATE_IDLE; // 当前拖拽状态

        /**
         * Built by initDragHelper in every constructor, so it is never null once construction
         * ends.
         */
        public ViewDragHelper dragHelper; // 拖拽辅助类
        public GestureDetector gestureDetector;

        /**
         * Checked against the yvel given to settleView in both directions; a release faster than
         * this snaps a page whatever the position.
         */
        public int flingVelocity = 1000; // 快速滑动的速度阈值
        /**
         * Compared with the released child's top on both sides of 0, so a drop 201 px down or up
         * snaps that way.
         */
        public int snapThreshold = 200; // 位置阈值, 超过则切换到上一个/下一个
        /**
         * settleView sets it to the measured height, its negative or 0, and passes it to
         * smoothSlideViewTo as the target top.
         */
        public int settleOffset = 0; // 松手后滑动到的目标top
        /**
         * Stays CENTER until the first release; settleView overwrites it on each one.
         */
        public SlidePosition slidePosition = SlidePosition.CENTER; // 松手后滑动的方向

        public enum SlidePosition { // 滑动分类
            PREVIOUS, // 上一个
            CENTER, // 居中
            NEXT // 下一个
        }



        public VideoDragLayout(Context context) {
            super(context);
            initDragHelper();
        }

        // 在xml布局中使用时调用
        public VideoDragLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            initDragHelper();
        }

        // 带style属性时调用
        public VideoDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initDragHelper();
        }

        // 供拖拽回调访问的静态方法
        public static View getSecondChild(VideoDragLayout layout) {
            return layout.secondChild;
        }

        public static View getFourthChild(VideoDragLayout layout) {
            return layout.fourthChild;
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
         * Returns the state it was given, so a caller can set and use it in one expression.
         */
        public static DragState setDragState(VideoDragLayout layout, DragState state) {
            layout.dragState = state;
            return state;
        }

        /**
         * offsetChildren and settleView are private, so these two statics are the way code outside
         * the class reaches them.
         */
        public static void offsetChildrenOf(VideoDragLayout layout, View exclude, int heightOffset) {
            layout.offsetChildren(exclude, heightOffset);
        }

        public static void settleViewOf(VideoDragLayout layout, View child, float yVelocity) {
            layout.settleView(child, yVelocity);
        }

        // 拖拽回调
        public ViewDragHelper.Callback dragCallback = new ModeDragCallback(this);


        private void initDragHelper() {
            // dragCallback is already set here, because field initializers run after super(...)
            // returns and before the rest of each constructor. A sensitivity of 1.0 keeps
            // ViewDragHelper's normal touch slop.
            dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        }


        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            // Children are looked up by index once; views added later are not seen, and an index
            // past the child count leaves that field null.
            fourthChild = getChildAt(3);
            firstChild = getChildAt(0);
            secondChild = getChildAt(1);
            thirdChild = getChildAt(2);
        }

        // 触摸事件交给ViewDragHelper处理
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Returning true claims the gesture from ACTION_DOWN on, so the move and up events
            // keep arriving for the helper to track.
            dragHelper.processTouchEvent(ev);
            return true;
        }

        // 由ViewDragHelper决定是否拦截
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        // 测量子视图：
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // super.onMeasure then sets this layout's own size from the specs, and its measured
            // height is the page height onLayout and settleView use.
            measureChildren(widthMeasureSpec, heightMeasureSpec); // 先测量子View的大小
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // A zero top on secondChild marks the resting stack. With measured height 1000:
            // child 0 at -1000, child 1 at 0, child 2 at 1000, child 3 at 0, the same stack
            // the drag callback leaves whenever secondChild settles at 0.
            if (secondChild.getTop() == 0) { // 初始状态: 按序号纵向排列子View
                int offset = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    if (i == 3) {
                        offset = 0;
                    } else {
                        offset = getMeasuredHeight() * (i - 1);
                    }
                    // Each child gets this layout's full width and height, whatever it measured,
                    // shifted down by offset.
                    getChildAt(i).layout(0, offset, right - left, bottom - top + offset);// 给每个子View设定四个点的位置
                }
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Re-applying current bounds keeps a drag or slide in progress from being
                    // reset when a layout pass runs while secondChild is off 0.
                    child.layout(child.getLeft(), child.getTop(),
                            child.getRight(), child.getBottom());// 保持各子View当前位置
                }
            }

        }

        // 滑动未结束则继续刷新
        @Override
        public void computeScroll() {
            // continueSettling(true) moves the slide begun by smoothSlideViewTo one step; posting
            // another frame while it returns true keeps it going until the target top is reached.
            if (this.dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        /***
         * 松手后根据位置和速度决定滑动目标
         *
         * @param child 被释放的View
         * @param yvel y方向速度
         */
        private void settleView(View child, float yvel) {

            // Position wins over an opposite fling. With height 1000, top 300 and yvel -1500 gives
            // PREVIOUS at 1000. Top -50 with the same yvel fails here and lands in NEXT at -1000.
            if (child.getTop() > snapThreshold || yvel > flingVelocity) {
                settleOffset = getMeasuredHeight();
                slidePosition = SlidePosition.PREVIOUS;
            } else if (child.getTop() < -snapThreshold || yvel < -flingVelocity) {
                settleOffset = -getMeasuredHeight();
                slidePosition = SlidePosition.NEXT;

            } else {
                // Within 200 px of 0 and under the fling speed both ways, the child slides back to
                // top 0.
                settleOffset = 0;
                slidePosition = SlidePosition.CENTER;
            }
            // Only the released child is animated, to left 0 and the chosen top; a true result
            // means motion remains, and the posted frame lets computeScroll continue it.
            if (dragHelper.smoothSlideViewTo(child, 0, settleOffset)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        /***
         * 将除exclude外的子View纵向偏移
         */
        private void offsetChildren(View exclude, int heightOffset) {

            // exclude is matched by reference, so a null exclude shifts every child; the others
            // keep left and right and move heightOffset px, down when positive.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (exclude == child) {
                    continue;
                }
                child.layout(child.getLeft(), child.getTop() + heightOffset,
                        child.getRight(), child.getBottom() + heightOffset);
            }

        }

    }

    /**
     * A static nested class, so a layout file can inflate it without a BaseMode instance.
     */
    static class CircleProgressView extends View {

        public float radius;
        public float strokeWidth;
        public int maxProgress = 100;
        public int progress;
        public int trackColor;
        public int progressColor;
        public int fillColor;
        public Paint fillPaint;
        public Paint trackPaint;
        public Paint progressPaint;
        public Paint textPaint;
        public float textWidth;
        public float textHeight;
        public int centerX;
        public int centerY;
        public float arcRadius;

        /**
         * Attributes are read before initPaints because the paints copy the colors, stroke width
         * and radius at that moment; later field changes do not reach them.
         */
        public CircleProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            computeArcRadius(context, attrs);
            initPaints();
        }

        private void computeArcRadius(Context context, AttributeSet attrs) {
            // Each attribute falls back to its field's current value, still Java's zero default
            // here, so a missing attribute means zero size or the transparent color 0.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
            radius = a.getDimension(R.styleable.ProgressRing_ringRadius, radius);
            strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, strokeWidth);
            fillColor = a.getColor(R.styleable.ProgressRing_ringFillColor, fillColor);
            trackColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, trackColor);
            progressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, progressColor);
            a.recycle();
            // The ring path sits half a stroke outside the fill: radius 40 and stroke 8 give
            // arcRadius 44, and the stroke, centered on that path, covers 40 to 48, meeting the
            // filled circle.
            arcRadius = radius + (strokeWidth / 2);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Recomputed on each draw, so the drawing follows resizes; integer division drops the
            // half pixel on odd sizes.
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;

            // 主圆
            canvas.drawCircle(centerX, centerY, radius, fillPaint);

            // 未完成圆弧 绘制轨迹
            RectF rectF = new RectF();
            // A square of side 2 * arcRadius around the center; right and bottom reduce to centerX
            // + arcRadius and centerY + arcRadius.
            rectF.left = centerX - arcRadius;
            rectF.top = centerY - arcRadius;
            rectF.right = arcRadius * 2 + (centerX - arcRadius);
            rectF.bottom = arcRadius * 2 + (centerY - arcRadius);
            canvas.drawArc(rectF, 0,360, false, trackPaint);

            // 进度圆弧
            if (progress > 0) {
                // 从 -90 度(顶部)开始画弧
                RectF rectF2 = new RectF();
                rectF2.left = centerX - arcRadius;
                rectF2.top = centerY - arcRadius;
                rectF2.right = arcRadius * 2 + (centerX - arcRadius);
                rectF2.bottom = arcRadius * 2 + (centerY - arcRadius);
                // The sweep is the progress fraction of a full turn, clockwise from the top: 25 of
                // 100 gives 90 degrees, ending at the three o'clock point.
                canvas.drawArc(rectF2, -90, ((float) progress / maxProgress) * 360, false, progressPaint);

                // 中间的进度百分比
                String textContent = progress + "%";
                textWidth = textPaint.measureText(textContent, 0, textContent.length());

                // Centered horizontally by the measured width; the baseline sits a quarter of the
                // font height below center so the digits land near the middle.
                canvas.drawText(textContent, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
            }

        }

        /**
         * 初始化画笔
         */
        private void initPaints() {
            // 实心
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(fillColor);
            fillPaint.setStyle(Paint.Style.FILL);

            // 未完成圆环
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

            // 字体
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(progressColor);
            // Text size is half the radius, so radius 40 gives 20 px digits; textHeight is rounded
            // up from ascent to descent and used by onDraw.
            textPaint.setTextSize(radius / 2);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        }

        /**
         * 设置进度
         * 
         * @param progress 进度值
         */
        public void setProgress(int progress) {
            // postInvalidate queues the redraw on the view's message queue, so progress may be set
            // from a background thread.
            this.progress = progress;
            postInvalidate();
        }

    }


}
