/*
 * Provides an activity base class with two nested custom views: a circular progress ring and a
 * four-child vertical drag layout. The ring reads its size and colors from XML attributes once,
 * builds its paints from them, and redraws whenever setProgress stores a new value. The layout
 * stacks its children vertically and hands touch events to a ViewDragHelper. On each drag the
 * other children are shifted by the same amount, and on release a threshold test picks the settle
 * target. computeScroll then animates toward that target. Static accessors and dispatch methods
 * expose the layout's children, direction, drag state and private helpers to code outside the
 * class.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.R;

import unnamed.BaseActivityDragCallback;

public class BaseActivity extends AppCompatActivity implements Constant {
    /**
     * Uses the runtime class's simple name, so each subclass logs under its own name.
     */
    public String TAG = getClass().getSimpleName();

    /**
     * Order matters in the constructor: attributes must be read before the paints are built,
     * because the paints copy the colors, stroke width and text size at that moment. Later field
     * changes never reach the paints.
     */
    static class ProgressCircleView extends View {
        public float radius;
        public float strokeWidth;
        public int backgroundColor;
        public int trackColor;
        public int progressColor;
        public int progress;
        /**
         * The drawn sweep is progress as a fraction of this value, so with the default 100,
         * progress 25 gives a quarter circle.
         */
        public int maxProgress = 100;
        public Paint backgroundPaint;
        public Paint trackPaint;
        public Paint progressPaint;
        public Paint textPaint;
        public float arcRadius;
        public float textWidth;
        public float textHeight;
        public int centerX;
        public int centerY;

        public ProgressCircleView(Context context, AttributeSet attrs) {
            super(context, attrs);
            computeArcRadius(context, attrs);
            initPaints();
        }

        private void initPaints() {
            //背景圆形
            backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true); //抗锯齿
            backgroundPaint.setColor(backgroundColor);
            backgroundPaint.setStyle(Paint.Style.FILL);

            //背景进度条
            trackPaint = new Paint();
            trackPaint.setAntiAlias(true); //抗锯齿
            trackPaint.setColor(trackColor);
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeWidth(strokeWidth);

            //当前进度条
            progressPaint = new Paint();
            progressPaint.setAntiAlias(true); //抗锯齿
            progressPaint.setColor(progressColor);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(strokeWidth);

            //文字
            textPaint = new Paint();
            textPaint.setAntiAlias(true); //抗锯齿
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(progressColor);
            // Text size is half the ring radius, for example 20px text for a 40px radius.
            textPaint.setTextSize(radius / 2.0f);

            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Full line height rounded up; onDraw shifts the baseline down by a quarter of it.
            textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        }

        private void computeArcRadius(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
            // Each fallback is the field's current value, which is the Java default of zero here,
            // so a missing attribute gives radius zero or color 0 (fully transparent).
            radius = a.getDimension(R.styleable.ProgressRing_ringRadius, radius);
            strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, strokeWidth);
            backgroundColor = a.getColor(R.styleable.ProgressRing_ringFillColor, backgroundColor);
            trackColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, trackColor);
            progressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, progressColor);
            a.recycle();
            //绘制圆弧的半径应该为背景圆的半径加画笔的半径
            arcRadius = radius + strokeWidth / 2;
        }

        public void setProgress(int progress) {
            this.progress = progress;
            // postInvalidate can be called off the UI thread; the new value shows on the next
            // onDraw.
            postInvalidate(); //重新绘制
        }

        @Override
        public void onDraw(Canvas canvas) {
            //计算视图中心位置
            centerX = getWidth() / 2;
            // Recomputed on every draw, so the ring stays centered after a size change.
            centerY = getHeight() / 2;

            //绘制背景圆
            canvas.drawCircle(centerX, centerY, radius, backgroundPaint);

            //绘制背景进度条
            RectF oval = new RectF();
            oval.left = centerX - arcRadius; //左上角X坐标
            oval.top = centerY - arcRadius; //左上角Y坐标
            // Works out to centerX + arcRadius; the box is a square of side 2 * arcRadius around
            // the center.
            oval.right = centerX - arcRadius + arcRadius * 2; //右下角X坐标
            oval.bottom = centerY - arcRadius + arcRadius * 2; //右下角Y坐标
            // The track is always a full circle, drawn under the progress arc.
            canvas.drawArc(oval, 0, 360, false, trackPaint);

            //绘制当前进度
            if (progress > 0) {
                RectF ovalProgress = new RectF();
                ovalProgress.left = centerX - arcRadius; //左上角X坐标
                ovalProgress.top = centerY - arcRadius; //左上角Y坐标
                ovalProgress.right = centerX - arcRadius + arcRadius * 2; //右下角X坐标
                ovalProgress.bottom = centerY - arcRadius + arcRadius * 2; //右下角Y坐标
                // Starts at -90 degrees (twelve o'clock) and sweeps clockwise. Progress 25 of 100
                // sweeps 90 degrees, ending at three o'clock.
                canvas.drawArc(ovalProgress, -90, 360 * (progress * 1.0f / maxProgress), false, progressPaint);

                //绘制百分比文本
                String text = progress + "%";
                textWidth = textPaint.measureText(text, 0, text.length());
                // Subtracting half the measured width centers the text horizontally. Adding a
                // quarter of the line height lowers the baseline so the digits sit roughly at the
                // vertical center.
                canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
            }
        }
    }

    /**
     * A vertical drag container. Its children are picked by index, and ViewDragHelper moves the
     * dragged one while the others follow.
     */
    public static class VideoDragLayout extends ViewGroup {
        public static final String NAME = "VideoDragLayout";
        public GestureDetector gestureDetector;
        public ViewDragHelper dragHelper; //拖拽辅助类
        /**
         * settleView compares yvel against this value: above 1000 or below -1000 counts as a
         * fling.
         */
        public int flingVelocityThreshold = 1 * 1000; //定义一个甩动的速度阈值
        /**
         * A release with the top farther than 200 from zero switches view even without a fling.
         */
        public int edgeThreshold = 100 * 2; //边界阈值，临界值
        public int settleOffset = 0; //滚动执行偏移位置
        public SlideDirection slideDirection = SlideDirection.CENTER;
        public DragState dragState = DragState.STATE_IDLE;
        public View nextView;
        public View topView;
        public View contentView;
        public View bottomView;
        /**
         * Field initializers run before the constructor body, so the callback already exists when
         * init passes it to ViewDragHelper.create.
         */
        public ViewDragHelper.Callback callback = new BaseActivityDragCallback(this);
        public enum DragState {
            STATE_DRAGGING, STATE_SETTLING, STATE_IDLE
        }
        public enum SlideDirection {
            PREVIOUS, CENTER, NEXT
        }

        public VideoDragLayout(Context context) {
            super(context);
            init();
        }

        public VideoDragLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public VideoDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            // Sensitivity 1.0f is ViewDragHelper's normal touch-slop sensitivity.
            dragHelper = ViewDragHelper.create(this, 1.0f, callback);
        }

        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            // Child roles are fixed by index: 0 top, 1 content, 2 bottom, 3 next. getChildAt
            // returns null for a missing index, so the layout needs at least four children.
            nextView = getChildAt(3);
            topView = getChildAt(0);
            contentView = getChildAt(1);
            bottomView = getChildAt(2);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // 让dragHelper分析决定是否应该拦截此事件。
            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            dragHelper.processTouchEvent(event);
            // Returning true keeps the rest of the gesture coming to this view, so dragHelper sees
            // every move and up event.
            return true;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            //测量所有子view
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            // The children are measured first; super then sets this layout's own size from the
            // specs.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            //layout所有子view
            if (contentView.getTop() == 0) { //初始化布局
                for (int i = 0; i < getChildCount(); ++i) {
                    // Child 1 and child 3 sit at 0, child 0 one height above, child 2 one height
                    // below. With height 1000 the offsets are -1000, 0, 1000, 0.
                    int offset = (i == 3) ? 0 : (i - 1) * getMeasuredHeight();
                    //将下一个视图放到上一视图的下方
                    getChildAt(i).layout(0, offset, r - l, b - t + offset);
                }
            } else { //垂直滑动后重建视图
                for (int i = 0; i < getChildCount(); ++i) {
                    View child = getChildAt(i);
                    // Re-applies each child's current bounds so a layout pass does not undo the
                    // drag offsets.
                    child.layout(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                }
            }
        }

        @Override
        public void computeScroll() {
            // Advances the settle animation one frame and keeps requesting frames until dragHelper
            // reports it has finished.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        /**
         * 根据滑动后的跟随效果，调整其他视图的位置
         */
        private void offsetOtherChildren(View changedView, int offset) {
            // Moves every other child by the same amount so they follow the dragged one. The
            // dragged child is skipped because dragHelper positions it.
            for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                if (changedView != child) {
                    // For example, dragging content down 30px moves the top, bottom and next
                    // children down 30px too, keeping them stacked.
                    child.layout(child.getLeft(), child.getTop() + offset, child.getRight(), child.getBottom() + offset);
                }
            }
        }

        /**
         * 滑动view
         */
        private void settleView(View releasedChild, float yvel) {
            // The downward test runs first. Top 250 goes PREVIOUS, and so does top 150 with yvel
            // 1500. Top -150 with yvel -500 passes neither test and returns to CENTER.
            if (releasedChild.getTop() > edgeThreshold || yvel > flingVelocityThreshold) {
                //安置向下滚动
                settleOffset = getMeasuredHeight();
                slideDirection = SlideDirection.PREVIOUS;
            } else if (releasedChild.getTop() < -edgeThreshold || yvel < -flingVelocityThreshold) {
                settleOffset = -getMeasuredHeight();
                slideDirection = SlideDirection.NEXT;
            } else {
                settleOffset = 0;
                slideDirection = SlideDirection.CENTER;
            }

            // smoothSlideViewTo returns true when movement is needed; the rest of the animation
            // runs through computeScroll.
            if (dragHelper.smoothSlideViewTo(releasedChild, 0, settleOffset)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        /**
         * The static getters let outside code read private layout state without holding references
         * to the fields.
         */
        public static View getContentView(VideoDragLayout view) {
            return view.contentView;
        }

        public static View getNextView(VideoDragLayout view) {
            return view.nextView;
        }

        public static SlideDirection getSlideDirection(VideoDragLayout view) {
            return view.slideDirection;
        }

        public static View getBottomView(VideoDragLayout view) {
            return view.bottomView;
        }

        public static DragState getDragState(VideoDragLayout view) {
            return view.dragState;
        }

        public static View getTopView(VideoDragLayout view) {
            return view.topView;
        }

        /**
         * Returns the state it stored, so callers can use the assignment inline.
         */
        public static DragState setDragState(VideoDragLayout view, DragState state){
            view.dragState = state;
            return state;
        }

        /**
         * Static wrappers that give outside code access to the private offset and settle helpers.
         */
        public static void dispatchOffsetOtherChildren(VideoDragLayout view, View changedView, int offset) {
            view.offsetOtherChildren(changedView, offset);
        }

        public static void dispatchSettleView(VideoDragLayout view, View releasedChild, float yvel) {
            view.settleView(releasedChild, yvel);
        }
    }
}
