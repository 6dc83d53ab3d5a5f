/*
 * Resolves color resources through the application Context and defines two custom views.
 * VideoDragLayout is a four-page vertical pager. A ViewDragHelper receives the intercepted
 * touches, and a callback built from the layout uses the static accessors and dispatch methods to
 * shift the other pages with the dragged one and to settle on release. computeScroll steps the
 * settle animation each frame. CircleProgressView loads its geometry and colors from XML once,
 * builds its paints from them, and repaints the disc, track, arc and percentage each time
 * setProgress runs.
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

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.R;

import unnamed.ColorVideoDragCallback;

/**
 * 颜色处理类
 */
public class ColorUtils {
    /**
     * 根据色色资源id
     */
    @ColorInt
    public static int getColor(@ColorRes int colorId) {
        // The color comes from the application context's resources and theme, not from an
        // Activity's; an unknown id throws Resources.NotFoundException.
        return ContextCompat.getColor(MyApp.getInstance(), colorId);
    }

    /**
     * Child roles are fixed by index: 0 is above the screen, 1 on screen, 2 below, and 3 pinned on
     * screen. The layout relies on the inflated XML keeping that order.
     */
    public static class VideoDragLayout extends ViewGroup {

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

        public static final String TAG = "VideoDragLayout";
        //滑动最小速度
        public int minFlingVelocity = 1000;
        //滑动临界值
        public int snapThreshold = 200;
        //滑动页位置
        public int settleOffset = 0;
        //滑动页位置
        public SlidePosition position = SlidePosition.CENTER;
        //状态
        public DragState state = DragState.STATE_IDLE;
        //拖拽view
        public ViewDragHelper dragHelper;
        //手势识别
        public GestureDetector gestureDetector;

        //上一个视频View
        public View previousView;
        //中间播放View
        public View centerView;
        //预加载中间显示View
        public View topView;
        //视频底部信息View
        public View bottomView;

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

        // Accessors used by the drag callback
        public static View getCenterView(VideoDragLayout layout) {
            return layout.centerView;
        }

        public static View getPreviousView(VideoDragLayout layout) {
            return layout.previousView;
        }

        public static SlidePosition getPosition(VideoDragLayout layout) {
            return layout.position;
        }

        public static View getBottomView(VideoDragLayout layout) {
            return layout.bottomView;
        }

        public static DragState getState(VideoDragLayout layout) {
            return layout.state;
        }

        public static View getTopView(VideoDragLayout layout) {
            return layout.topView;
        }

        /**
         * Writes the state and returns it unchanged, so the caller can use the new value at once.
         */
        public static DragState setState(VideoDragLayout layout, DragState state) {
            layout.state = state;
            return state;
        }

        public static void dispatchOffsetChildren(VideoDragLayout layout, View changedView, int dy) {
            // Lets code outside the class reach the private offsetChildren during a drag.
            layout.offsetChildren(changedView, dy);
        }

        public static void dispatchSettleView(VideoDragLayout layout, View releaseView, float yvel) {
            // Lets code outside the class reach the private settleView on release.
            layout.settleView(releaseView, yvel);
        }

        private void initDragHelper() {
            // dragCallback is not null here, since field initializers run before each constructor
            // body. A sensitivity of 1.0 keeps the default touch slop.
            dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        }

        public ViewDragHelper.Callback dragCallback = new ColorVideoDragCallback(this);

        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            // Fields are bound by child index after inflation; any missing index leaves its field
            // null.
            previousView = getChildAt(3);
            topView = getChildAt(0);
            centerView = getChildAt(1);
            bottomView = getChildAt(2);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Children get the parent's specs, so each one measures a full page; the parent's
            // measured height then serves as the page height.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            // Pages are positioned from scratch only while the center page's top is 0. Once it has
            // moved, every child keeps its current bounds.
            if (centerView.getTop() == 0) {
                int top;
                for (int i = 0; i < getChildCount(); i++) {
                    if (i == 3) {
                        top = 0;
                    } else {
                        // The page offset is (i - 1) times the height: child 0 one page up, child
                        // 1 on screen, child 2 one page down. Child 3 stays at 0.
                        top = getMeasuredHeight() * (i - 1);
                    }
                    View child = getChildAt(i);
                    // With a 1080x1920 layout, child 2 gets bounds 0, 1920, 1080, 3840, and child
                    // 3 gets 0, 0, 1080, 1920.
                    child.layout(0, top, r - l, b - t + top);
                }
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.layout(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                }
            }
        }

        @Override
        public void computeScroll() {
            // Keeps asking for animation frames while the helper reports the settle is still in
            // progress.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(VideoDragLayout.this);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // The helper decides whether to steal the gesture from the children.
            return this.dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            dragHelper.processTouchEvent(event);
            // Returning true claims the rest of the gesture, so the move and release events reach
            // the helper.
            return true;
        }

        private void offsetChildren(View changedView, int dy) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (changedView != child) {
                    // dy is applied to every child but the dragged one, keeping the pages
                    // aligned with it.
                    child.layout(child.getLeft(), child.getTop() + dy, child.getRight(), child.getBottom() + dy);
                }
            }
        }

        /**
         * The down checks win ties: a top above 200 px or a velocity above 1000 px/s gives
         * PREVIOUS before the NEXT test is reached. Example with height 1920: top 100 and velocity
         * 500 match neither test, so the view returns to 0 and CENTER.
         */
        private void settleView(View releaseView, float yvel) {
            if (releaseView.getTop() > snapThreshold || yvel > minFlingVelocity) {
                settleOffset = getMeasuredHeight();
                position = SlidePosition.PREVIOUS;
            } else if (releaseView.getTop() < -snapThreshold || yvel < -minFlingVelocity) {
                settleOffset = -getMeasuredHeight();
                position = SlidePosition.NEXT;
            } else {
                settleOffset = 0;
                position = SlidePosition.CENTER;
            }
            // The frame is posted only when smoothSlideViewTo reports that the view has to move.
            if (dragHelper.smoothSlideViewTo(releaseView, 0, settleOffset)) {
                ViewCompat.postInvalidateOnAnimation(VideoDragLayout.this);
            }
        }
    }

    /**
     * 圆形环状进度指示器
     */
    static class CircleProgressView extends View {
        public int progress;
        public int centerX;
        public int centerY;
        //最大进度
        public int maxProgress = 100;
        //画圆环的画笔
        public Paint ringPaint;
        //画进度的画笔
        public Paint progressPaint;
        //画字体的画笔
        public Paint textPaint;
        //圆环颜色
        public int ringColor;
        //圆环进度颜色
        public int progressColor;
        //圆环半径
        public float radius;
        //圆环的宽度
        public float strokeWidth;
        //中间进度百分比的文字
        public float textHeight;
        //中间进度百分比的文字
        public float textWidth;
        //圆形进度的半径
        public float arcRadius;
        //填色画笔
        public Paint fillPaint;
        //填充颜色
        public int fillColor;

        public CircleProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // computeRadius must run first, because initPaints reads the colors, stroke and radius
            // it sets.
            computeRadius(context, attrs);
            initPaints();
        }

        /**
         * Missing attributes keep their zero defaults. arcRadius sits half a stroke outside the
         * disc, so the ring's inner edge touches it: radius 30 and stroke 10 give arcRadius 35.
         */
        private void computeRadius(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
            radius = a.getDimension(R.styleable.ProgressRing_ringRadius, radius);
            strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, strokeWidth);
            fillColor = a.getColor(R.styleable.ProgressRing_ringFillColor, fillColor);
            ringColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, ringColor);
            progressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, progressColor);
            // The TypedArray is recycled after its last read.
            a.recycle();
            arcRadius = this.radius + this.strokeWidth / 2;
        }

        @Override
        public void onDraw(Canvas canvas) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            canvas.drawCircle(centerX, centerY, radius, fillPaint);
            RectF oval = new RectF();
            oval.left = (centerX - arcRadius);
            oval.top = (centerY - arcRadius);
            oval.right = arcRadius * 2 + (centerX - arcRadius);
            oval.bottom = arcRadius * 2 + (centerY - arcRadius);
            // A full 360 degree stroke around the square of side 2 * arcRadius draws the track.
            canvas.drawArc(oval, 0, 360, false, ringPaint);
            // Progress of 0 or less leaves only the disc and the track.
            if (progress > 0) {
                RectF oval2 = new RectF();
                oval2.left = centerX - arcRadius;
                oval2.top = centerY - arcRadius;
                oval2.right = arcRadius * 2 + (centerX - arcRadius);
                oval2.bottom = arcRadius * 2 + (centerY - arcRadius);
                // The arc starts at twelve o'clock: progress 50 of 100 sweeps 180 degrees, to six
                // o'clock.
                canvas.drawArc(oval2, -90, (((float) progress / maxProgress) * 360), false, progressPaint);
                String text = progress + "%";
                textWidth = textPaint.measureText(text, 0, text.length());
                // The text is centered on x by its measured width; a quarter of textHeight below
                // centerY roughly centers it on y.
                canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
            }
        }

        /**
         * The stroke paints share strokeWidth, so the progress arc covers the track exactly. The
         * text size is radius / 2, and textHeight is the font's ascent-to-descent span, rounded
         * up.
         */
        private void initPaints() {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(fillColor);
            fillPaint.setStyle(Paint.Style.FILL);

            ringPaint = new Paint();
            ringPaint.setAntiAlias(true);
            ringPaint.setColor(ringColor);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(strokeWidth);

            progressPaint = new Paint();
            progressPaint.setAntiAlias(true);
            progressPaint.setColor(progressColor);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(strokeWidth);

            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(progressColor);
            textPaint.setTextSize(radius / 2);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        }

        //设置进度
        public void setProgress(int progress) {
            // The value is kept as given, and postInvalidate requests a redraw from any thread.
            this.progress = progress;
            postInvalidate();
        }
    }
}
