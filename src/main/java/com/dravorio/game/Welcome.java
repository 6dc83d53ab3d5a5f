/*
 * Splash screen with no back action: after 2.5 seconds a WelcomeDelayObserver is subscribed, and
 * it can open the main screen through accessOpenMainActivity. openMainActivity starts MainActivity
 * and then arms a second, one-second timer for a PostLaunchObserver. Both timers deliver on the
 * scheduler from MainSchedulers. The nested ring and drag-layout views repeat the ones in
 * MainActivity, except that the layout's callback here is a WelcomeDragCallback.
 */
package com.dravorio.game;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import unnamed.MainSchedulers;
import unnamed.PostLaunchObserver;
import unnamed.WelcomeDelayObserver;
import unnamed.WelcomeDragCallback;

public class Welcome extends BaseActivity {

    // Static access for the delay observer class in the unnamed package
    public static void accessOpenMainActivity(Welcome welcome) {
        welcome.openMainActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // The delay starts as soon as the layout is set, so the 2.5 seconds count from creation.
        scheduleMainLaunch();
    }

    private void scheduleMainLaunch() {
        // Fires a single item after 2500 ms and then completes.
        Observable.timer(2500L, TimeUnit.MILLISECONDS)
                .observeOn(MainSchedulers.getMainScheduler())
                .subscribe(new WelcomeDelayObserver(this));
    }

    private void openMainActivity() {
        // MainActivity is started first; the one-second timer after it runs while this activity is
        // still alive.
        startActivity(new Intent(Welcome.this, MainActivity.class));
        Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(MainSchedulers.getMainScheduler())
                .subscribe(new PostLaunchObserver(this));
    }

    /**
     * The empty body skips super, so back presses do nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Same ring view as in MainActivity: a disc, a full track, and a progress arc with percent
     * text.
     */
    static class CircleProgressView extends View {
        public int centerX, centerY;
        public float radius, arcRadius, strokeWidth;
        public int trackColor, progressColor, fillColor;
        public Paint fillPaint, trackPaint, progressPaint, textPaint;
        public int progress, maxProgress = 100;
        public float textHeight, textWidth;

        public CircleProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            computeArcRadius(context, attrs);
            initPaints();
        }

        private void computeArcRadius(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
            // Attribute defaults are the zero-valued fields, so anything left unset in XML becomes
            // 0.
            radius = a.getDimension(R.styleable.ProgressRing_ringRadius, radius);
            strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, strokeWidth);
            fillColor = a.getColor(R.styleable.ProgressRing_ringFillColor, fillColor);
            trackColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, trackColor);
            progressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, progressColor);
            a.recycle();
            // Half the stroke is added so the ring's inner edge touches the disc: radius 30 and
            // stroke 8 give arcRadius 34.
            arcRadius = radius + strokeWidth / 2;
        }

        @Override
        public void onDraw(Canvas canvas) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;

            //画圆
            canvas.drawCircle(centerX, centerY, radius, fillPaint);
            // 画圆环（就是画弧形）
            RectF rectF = new RectF();
            rectF.left = centerX - arcRadius;                            //左上角x
            rectF.top = centerY - arcRadius;                             //左上角y
            rectF.right = centerX + arcRadius;    //右下角x
            rectF.bottom = centerY + arcRadius;   //右下角y
            canvas.drawArc(rectF, 0, 360, false, trackPaint);

            /*画进度*/
            if (progress > 0) {
                RectF rectF1 = new RectF();
                rectF1.left = centerX - arcRadius;     //左上角x
                rectF1.top = centerY - arcRadius;      //左上角y
                rectF1.right = centerX + arcRadius;    //右下角x
                rectF1.bottom = centerY + arcRadius;   //右下角y
                // Sweep example: progress 50 of 100 gives 180 degrees clockwise from the top.
                canvas.drawArc(rectF1, -90, ((float) progress / maxProgress) * 360, false, progressPaint);

                String percent = progress + "%";
                textWidth = textPaint.measureText(percent, 0, percent.length());
                // The baseline sits a quarter of the line height below center, which roughly
                // centers the digits vertically.
                canvas.drawText(percent, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
            }
        }

        /**
         * Paints capture colors and widths once, so this must follow computeArcRadius.
         */
        private void initPaints() {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(fillColor);
            fillPaint.setStyle(Paint.Style.FILL);

            trackPaint = new Paint();
            trackPaint.setAntiAlias(true);
            trackPaint.setColor(trackColor);
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeWidth(strokeWidth);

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

        /**
         * Sets the current progress to the specified value.
         *
         * @param progress the new progress
         */
        public void setProgress(int progress) {
            this.progress = progress;
            // Safe to call off the UI thread, because postInvalidate queues the redraw on it.
            postInvalidate();
        }
    }

    /**
     * Four-child vertical pager driven by ViewDragHelper, with the same layout and settle rules as
     * MainActivity's version.
     */
    public static class VideoDragLayout extends ViewGroup {
        public static final String TAG = "VideoDragLayout";

        /**
         * Created during field initialization, before any constructor calls initDragHelper.
         */
        public ViewDragHelper.Callback dragCallback = new WelcomeDragCallback(this);
        public ViewDragHelper dragHelper;
        // 拖拽状态
        public DragState dragState = DragState.STATE_IDLE;
        // 拖拽后滑动结束Y轴的目标位置
        public int settleTarget = 0;
        // 滑动放行后的位置
        public SlidePosition slidePosition = SlidePosition.CENTER;

        public GestureDetector gestureDetector;

        public View currentView;
        public View previousView;
        public View nextView;
        public View bufferView;

        /**
         * Flinging faster than 1000 px/s, or dragging more than 200 px, moves to a neighboring
         * page in settleView.
         */
        public int velocityThreshold = 1000;
        public int offsetThreshold = 200;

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

        // Static access for the drag callback class in the unnamed package
        public static View getPreviousView(Welcome.VideoDragLayout layout) {
            return layout.previousView;
        }

        public static View getBufferView(Welcome.VideoDragLayout layout) {
            return layout.bufferView;
        }

        public static SlidePosition getSlidePosition(Welcome.VideoDragLayout layout) {
            return layout.slidePosition;
        }

        public static View getNextView(Welcome.VideoDragLayout layout) {
            return layout.nextView;
        }

        public static DragState getDragState(Welcome.VideoDragLayout layout) {
            return layout.dragState;
        }

        public static View getCurrentView(Welcome.VideoDragLayout layout) {
            return layout.currentView;
        }

        public static DragState setDragState(Welcome.VideoDragLayout layout, DragState state) {
            layout.dragState = state;
            return state;
        }

        public static void accessOffsetChildren(Welcome.VideoDragLayout layout, View triggerView, int topOffset) {
            layout.offsetChildren(triggerView, topOffset);
        }

        public static void accessSettleView(Welcome.VideoDragLayout layout, View changedView, float yVel) {
            layout.settleView(changedView, yVel);
        }

        private void initDragHelper() {
            dragHelper = ViewDragHelper.create(this, 1f, dragCallback);
        }


        @Override
        public void computeScroll() {
            // Called each frame while a settle is running, and keeps requesting frames until the
            // helper stops.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            //buffer
            bufferView = getChildAt(3);
            //正在播放的视频
            currentView = getChildAt(0);
            //滑动后要播放的上/下一个视频
            previousView = getChildAt(1);
            nextView = getChildAt(2);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent e) {
            return dragHelper.shouldInterceptTouchEvent(e);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            dragHelper.processTouchEvent(event);
            // Always consuming the event lets the helper track the gesture through to release.
            return true;
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // With height 1000 and no drag yet, children sit at -1000, 0, 1000 and 0.
            if (previousView.getTop() == 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    int childOffset = 0;
                    if (i != 3) {
                        // The buffer at index 3 is not stacked and stays at top 0.
                        childOffset = (i - 1) * getMeasuredHeight();
                    }
                    child.layout(0, childOffset, right - left, childOffset + bottom - top);
                }
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.layout(child.getLeft(), child.getTop(), child.getRight(),
                            child.getBottom());
                }
            }

        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // measureChildren runs before this view records its own size.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        private void offsetChildren(View triggerView, int topOffset) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The view being dragged is moved by ViewDragHelper itself, so only the others are
                // shifted here.
                if (triggerView != child) {
                    child.layout(child.getLeft(), child.getTop() + topOffset,
                            child.getRight(), child.getBottom() + topOffset);
                }
            }
        }

        private void settleView(View changedView, float yVel) {
            // Checked in order: downward past 200 px or faster than 1000 px/s wins over the upward
            // test. With height 800 and top 210, the target is 800 (PREVIOUS).
            if (changedView.getTop() > offsetThreshold
                    || yVel > velocityThreshold) {
                settleTarget = getMeasuredHeight();
                slidePosition = SlidePosition.PREVIOUS;
            } else if (changedView.getTop() < -offsetThreshold || yVel < -velocityThreshold) {
                // 滑到下一个
                settleTarget = -getMeasuredHeight();
                slidePosition = SlidePosition.NEXT;
            } else {
                //回到原位
                settleTarget = 0;
                slidePosition = SlidePosition.CENTER;
            }
            // A true result means motion remains, and the posted frame makes computeScroll
            // continue the animation.
            if (dragHelper.smoothSlideViewTo(changedView, 0, settleTarget)) {
                ViewCompat.postInvalidateOnAnimation(VideoDragLayout.this);
            }
        }


        /**
         * 状态
         */
        public enum DragState {
            STATE_DRAGGING,
            STATE_SETTLING,
            STATE_IDLE
        }

        /**
         * 位置
         */
        public enum SlidePosition {
            PREVIOUS,
            CENTER,
            NEXT
        }

    }

}
