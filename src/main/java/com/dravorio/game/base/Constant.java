/*
 * Holds app-wide constants and two custom views. The ring view reads its size and colours from the
 * ProgressRing styled attributes and builds its paints once. Each draw paints a filled disc, a
 * full track ring and a clockwise progress arc with a percent label. The paging layout stacks
 * header, content and footer one layout height apart, with the overlay on top, and lets a
 * ViewDragHelper move them vertically. Its drag callback is built with a reference to the layout.
 * Static helpers expose the layout's views and state and run offsetChildren and settleView for
 * code outside the class.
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
import android.view.animation.LinearInterpolator;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.R;

import java.util.Random;

import unnamed.ConstantVideoDragCallback;

public interface Constant {
    int REQUEST_CODE_GAME = 10001;
    int RESULT_CODE_BACK = 20001;
    String BUNDLE_KEY_LEVEL = "bundle_key_level";
    int SWIPE_STEP = 50;
    /**
     * 60 * 1000 ms is 60,000 ms, or one minute.
     */
    int TIMEOUT_MS = 60 * 1000;
    /**
     * Interface fields are implicitly static and final, so every user shares this one Random and
     * this one interpolator.
     */
    Random RANDOM = new Random();
    LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    /**
     * Has only the (Context, AttributeSet) constructor, so it must be created with an attribute
     * set, as layout inflation does.
     */
    class CompletedView extends View {

        public Paint mPaint;          // Fill paint
        public Paint mTrackPaint;     // The paint of the track
        public Paint mProgressPaint;  // The paint of progress
        public Paint mTextPaint;      // Progress text paint
        public int mProgress;         // Progress

        public int mProgressColor;    // Progress color
        public float mTrackRadius;    // Track radius
        public float mRadius;         // The real radius, the middle value after computing
        public float mStrokeWidth;    // Progress width
        public float mTextWidth;      // Progress text width
        public float mTextHeight;     // Text height
        public int mCenterX;          // The x coordinate of the circle
        public int mCenterY;          // The Y coordinate of the circle

        public int mFillColor;        // Fill color
        public int mTrackColor;       // Orbit background color
        /**
         * The sweep divides by this value, so the default of 100 makes progress read directly as a
         * percent.
         */
        public int mProgressMax = 100;   // Progress maximum


        public CompletedView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // computeRadius must run before initPaints, because the paints copy the colours,
            // stroke width and text size that it fills in.
            computeRadius(context, attrs);
            initPaints();
        }

        private void computeRadius(Context context, AttributeSet attrs) {
            // Each read falls back to the field's current value. That value is zero here, since
            // none of these fields has an initializer, so a missing attribute gives a radius of 0
            // or colour 0 (fully transparent).
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
            mTrackRadius = a.getDimension(R.styleable.ProgressRing_ringRadius, mTrackRadius);
            mStrokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, mStrokeWidth);
            mFillColor = a.getColor(R.styleable.ProgressRing_ringFillColor, mFillColor);
            mTrackColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, mTrackColor);
            mProgressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, mProgressColor);
            // Recycled only after every read, because a TypedArray must not be used after recycle.
            a.recycle();
            // The stroke is centred on its path. For example, with trackRadius 40 and stroke 10,
            // mRadius is 45 and the ring covers 40 to 50, just outside the filled disc.
            mRadius = mTrackRadius + mStrokeWidth / 2;
        }

        @Override

        public void onDraw(Canvas canvas) {
            // The centre is recomputed on every draw from the current size, so a resize needs no
            // extra bookkeeping.
            mCenterX = getWidth() / 2;
            mCenterY = getHeight() / 2;

            canvas.drawCircle(mCenterX, mCenterY, mTrackRadius, mPaint);
            /* Progress background*/
            RectF rectF = new RectF();
            rectF.left = mCenterX - mRadius;
            rectF.top = mCenterY - mRadius;
            // This simplifies to mCenterX + mRadius. The box is the bounds of a circle of radius
            // mRadius around the centre.
            rectF.right = mRadius * 2 + (mCenterX - mRadius);
            rectF.bottom = mRadius * 2 + (mCenterY - mRadius);
            canvas.drawArc(rectF, 0, 360, false, mTrackPaint);
            // Zero or negative progress draws only the disc and track, with no arc and no label.
            if (mProgress > 0) {
                /* Set the progress bar*/
                RectF progressRectF = new RectF();
                progressRectF.left = mCenterX - mRadius;
                progressRectF.top = mCenterY - mRadius;
                progressRectF.right = mRadius * 2 + (mCenterX - mRadius);
                progressRectF.bottom = mRadius * 2 + (mCenterY - mRadius);

                // The arc starts at -90 degrees, which is 12 o'clock, and a positive sweep runs
                // clockwise. Progress 25 of 100 gives 0.25 * 360 = 90 degrees, ending at 3
                // o'clock.
                canvas.drawArc(progressRectF, -90, ((float) mProgress / mProgressMax) * 360, false, mProgressPaint);
                String text = mProgress + "%";
                mTextWidth = mTextPaint.measureText(text, 0, text.length());
                // The label is centred horizontally by subtracting half its measured width. The
                // baseline sits a quarter of the line height below the centre.
                canvas.drawText(text, mCenterX - mTextWidth / 2, mCenterY + mTextHeight / 4, mTextPaint);
            }
        }

        /**
         * No clamping is done. postInvalidate may be called from a non-UI thread and only
         * schedules the redraw.
         */
        public void setProgress(int progress) {
            this.mProgress = progress;
            this.postInvalidate();
        }

        private void initPaints() {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(mFillColor);
            mPaint.setStyle(Paint.Style.FILL);

            mTrackPaint = new Paint();
            mTrackPaint.setAntiAlias(true);
            mTrackPaint.setColor(mTrackColor);
            mTrackPaint.setStyle(Paint.Style.STROKE);
            mTrackPaint.setStrokeWidth(mStrokeWidth);

            mProgressPaint = new Paint();
            mProgressPaint.setAntiAlias(true);
            mProgressPaint.setColor(mProgressColor);
            mProgressPaint.setStyle(Paint.Style.STROKE);
            // The track and progress paints share one stroke width, so the arc lies exactly over
            // the track.
            mProgressPaint.setStrokeWidth(mStrokeWidth);

            mTextPaint = new Paint();
            mTextPaint.setAntiAlias(true);
            mTextPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setColor(mProgressColor);
            // The text size is half the track radius; for example, a radius of 40 gives 20 px.
            mTextPaint.setTextSize(mTrackRadius / 2);
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            // The full line height, descent minus ascent rounded up, at a text size of half the
            // track radius.
            mTextHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        }
    }

    /**
     * A vertical pager with four children. Releasing a drag settles the pages one full height up,
     * one full height down, or back to centre.
     */
    class VideoDragLayout extends ViewGroup {
        public static final String TAG = "VideoDragLayout";

        public ViewDragHelper dragHelper;
        public View headerView;
        public View contentView;
        public View footerView;
        public View overlayView;
        public int flingVelocity = 1000;
        /**
         * In pixels: how far the released view's top must move past 0 before settleView picks a
         * neighbouring page.
         */
        public int snapThreshold = 200;
        /**
         * The target top that settleView chose most recently: 0 or plus or minus the measured
         * height.
         */
        public int settleOffset = 0;

        /**
         * Starts at CENTER and is changed in this class only by settleView.
         */
        public SlidePosition slidePosition = SlidePosition.CENTER;
        public DragState dragState = DragState.STATE_IDLE;
        public GestureDetector gestureDetector;

        public VideoDragLayout(Context context) {
            super(context);
            // dragCallback is declared below but is already assigned here, because instance
            // initializers run right after super() and before the rest of the constructor body.
            createDragHelper();
        }

        public VideoDragLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            createDragHelper();
        }

        public VideoDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            createDragHelper();
        }

        public ViewDragHelper.Callback dragCallback = new ConstantVideoDragCallback(this);

        // Static helpers giving code outside the layout access to its state.
        public static View getContentView(VideoDragLayout layout) {
            return layout.contentView;
        }

        public static View getOverlayView(VideoDragLayout layout) {
            return layout.overlayView;
        }

        public static SlidePosition getSlidePosition(VideoDragLayout layout) {
            return layout.slidePosition;
        }

        public static View getFooterView(VideoDragLayout layout) {
            return layout.footerView;
        }

        public static DragState getDragState(VideoDragLayout layout) {
            return layout.dragState;
        }

        public static View getHeaderView(VideoDragLayout layout) {
            return layout.headerView;
        }

        /**
         * Returns the state it stored, so a caller can assign and use it in one expression.
         */
        public static DragState setDragState(VideoDragLayout layout, DragState state) {
            layout.dragState = state;
            return state;
        }

        public static void offsetChildrenOf(VideoDragLayout layout, View changeView, int dy) {
            layout.offsetChildren(changeView, dy);
        }

        public static void settleViewOf(VideoDragLayout layout, View releasedView, float yvel) {
            layout.settleView(releasedView, yvel);
        }

        @Override
        public void computeScroll() {
            // continueSettling(true) advances the animation one step. While it returns true,
            // another frame is requested, which calls computeScroll again until the view arrives.
            if (dragHelper.continueSettling(true))
                ViewCompat.postInvalidateOnAnimation(this);
        }

        private void createDragHelper() {
            // A sensitivity of 1.0f keeps the helper's default touch slop.
            dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        }

        private void settleView(View releasedView, float yvel) {

            // The downward test wins if both could match. With height 1000: top 250 gives offset
            // 1000 and PREVIOUS; top -50 with yvel -1500 gives -1000 and NEXT; top 100 with yvel 0
            // returns to 0 and CENTER.
            if (releasedView.getTop() > snapThreshold || yvel > flingVelocity) {
                settleOffset = getMeasuredHeight();
                slidePosition = SlidePosition.PREVIOUS;
            } else if (releasedView.getTop() < -snapThreshold || yvel < -flingVelocity) {
                settleOffset = -getMeasuredHeight();
                slidePosition = SlidePosition.NEXT;
            } else {
                settleOffset = 0;
                slidePosition = SlidePosition.CENTER;
            }
            // Returns true when movement remains; computeScroll then carries the slide on.
            if (dragHelper.smoothSlideViewTo(releasedView, 0, settleOffset))
                ViewCompat.postInvalidateOnAnimation(this);
        }

        private void offsetChildren(View changeView, int dy) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The dragged view has already been moved by the helper. Every other child shifts
                // by the same dy, which keeps the pages one height apart.
                if (changeView == child)
                    continue;
                child.layout(child.getLeft(), child.getTop() + dy,
                        child.getRight(), child.getBottom() + dy);
            }
        }

        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            // Expects the inflated children in the order header 0, content 1, footer 2, overlay 3;
            // getChildAt returns null for a missing index.
            overlayView = getChildAt(3);
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            footerView = getChildAt(2);

        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            int contentTop = contentView.getTop();
            // A content top of 0 means the pager rests on its middle page, so the pages are laid
            // out afresh.
            if (contentTop == 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    int dy = 0;
                    // The overlay stays at 0 so it covers the visible area whatever page is shown.
                    if (i == 3) {
                        dy = 0;
                    } else {
                        // Example, height 1000: index 0 at -1000, index 1 at 0, index 2 at +1000,
                        // and index 3 at 0.
                        dy = getMeasuredHeight() * (i - 1);
                    }
                    // Each child gets the layout's full width and height, shifted down by dy.
                    child.layout(0, dy, r - l, b - t + dy);
                }
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Otherwise each child is laid out again at its current bounds, so a layout
                    // pass after a drag or settle leaves the pages where they are.
                    child.layout(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                }
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Children are measured against the layout's own specs, so each can fill it. Then
            // super sets the layout's size from those specs.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }


        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // The drag helper decides when a vertical drag begins and takes the events from the
            // children.
            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            dragHelper.processTouchEvent(event);
            // Returning true keeps the rest of the gesture coming here, even when the helper did
            // not start a drag.
            return true;
        }


        public enum SlidePosition {
            PREVIOUS, CENTER, NEXT
        }

        public enum DragState {
            STATE_DRAGGING, STATE_SETTLING, STATE_IDLE
        }

    }

}
