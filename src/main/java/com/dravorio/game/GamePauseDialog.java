/*
 * Shows a full-screen pause dialog that cannot be cancelled. The view is inflated, its back
 * control and native ad container are looked up, and an ad is requested into the container. A tap
 * on back dismisses the dialog and then calls the optional listener. The nested VideoDragLayout is
 * a vertical pager: ViewDragHelper moves one child, onViewPositionChanged shifts every other child
 * by the same dy, and a release slides currentView one page up, one page down or back to zero. The
 * nested CircleProgressView reads its sizes and colors once in its constructor, builds its paints
 * from them, and redraws on each setProgress.
 */
package com.dravorio.game;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.base.AddManager;
import com.dravorio.game.base.BaseDialogFragment;

public class GamePauseDialog extends BaseDialogFragment {

    public View backView;
    public RelativeLayout nativeAdLayout;
    public OnBackListener backListener;

    public interface OnBackListener {

        void onBack();
    }

    public GamePauseDialog() {
    }

    /**
     * Writes both match-parent flags into the given bundle, or into a new one when it is null, so
     * any keys the caller put there travel with them. setCancelable(false) stops back presses and
     * outside taps from closing the dialog, which leaves the back control as the way out.
     */
    public static GamePauseDialog newInstance(Bundle args) {

        GamePauseDialog fragment = new GamePauseDialog();

        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean(BUNDLE_KEY_WIDTH_MATCH, true);
        args.putBoolean(BUNDLE_KEY_HEIGHT_MATCH, true);
        fragment.setArguments(args);
        fragment.setCancelable(false);

        return fragment;
    }

    /**
     * Optional; if it is never set, a tap on back only dismisses the dialog.
     */
    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The layout is inflated without attaching it to the container; the dialog attaches the
     * returned root itself.
     */
    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater,
                      @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pause, container, false);
    }

    /**
     * Order matters: findView fills backView and nativeAdLayout, and the click wiring and the ad
     * request both dereference those fields right after.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view);
        setViewsClickListeners();
        loadAd();
    }

    /**
     * An ad is requested every time the view is created, into the container found by findView; the
     * second argument is passed as null.
     */
    private void loadAd() {
        AddManager.getInstance().loadNativeAd(nativeAdLayout, null);
    }

    /**
     * Both lookups expect dialog_pause to contain these ids; a missing id leaves its field null,
     * and the next step dereferences it.
     */
    private void findView(View rootView) {
        nativeAdLayout = rootView.findViewById(R.id.rel_native);
        backView = rootView.findViewById(R.id.txt_back);
    }

    private void setViewsClickListeners() {
        backView.setOnClickListener(v -> {
            onBackClicked();
        });
    }

    /**
     * Dismisses first and notifies second, so the listener runs with the dialog already closing.
     * The allowing-state-loss variant keeps the dismissal from throwing when state has already
     * been saved.
     */
    private void onBackClicked() {
        dismissAllowingStateLoss();
        if (backListener != null) {
            backListener.onBack();
        }
    }

    /**
     * Vertical pager over four children in a fixed order: 0 background, 1 previous, 2 current, 3
     * next. Dragging any child moves all of them together.
     */
    public static class VideoDragLayout extends ViewGroup {

        public static final String TAG = "VideoDragLayout";

        /**
         * Set from child indexes in onFinishInflate; each is null until then, and stays null for
         * an index past the child count.
         */
        public View nextView;

        public View previousView;

        public View currentView;


        public View backgroundView;

        /**
         * Release speed in pixels per second, as ViewDragHelper reports it. A flick faster than
         * 1000 up or down changes the page even after a short drag.
         */
        public int velocityThreshold = 1000;
        /**
         * Distance in pixels that currentView's top must pass, down or up, for a slow release to
         * change the page. For example, a top of 250 goes to previous and a top of 150 springs
         * back.
         */
        public int offsetThreshold = 200;
        public enum SettleTarget {
            PREVIOUS,
            CENTER,
            NEXT;
        }

        /**
         * The top that currentView slides to after the last release: the measured height, its
         * negative, or 0. settleTarget names the same choice.
         */
        public int settleOffset = 0;
        public SettleTarget settleTarget = SettleTarget.CENTER;


        /**
         * Created in every constructor, so it exists before any touch event or computeScroll call.
         */
        public ViewDragHelper dragHelper;
        public GestureDetector gestureDetector;

        public DragState dragState = DragState.STATE_IDLE;

        public enum DragState {
            STATE_DRAGGING,

            STATE_SETTLING,

            STATE_IDLE
        }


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

        /**
         * Sensitivity 1.0 keeps ViewDragHelper's default touch slop. dragCallback is a field
         * initializer, so it is already set when a constructor body calls this.
         */
        private void initDragHelper() {
            dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        }


        /**
         * The framework calls this each frame while drawing. continueSettling(true) moves the
         * sliding view one step and returns true until the slide ends, so re-posting keeps the
         * animation running frame by frame.
         */
        @Override
        public void computeScroll() {

            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }

        }

        /**
         * Lets ViewDragHelper decide when a gesture becomes a drag, so taps that stay under the
         * slop still reach the children.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {

            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public void onFinishInflate() {

            super.onFinishInflate();
            // Children are found by index only. onLayout and the clamp read currentView, so the
            // layout needs at least three children, or those calls fail on null.
            nextView = getChildAt(3);
            previousView = getChildAt(1);
            currentView = getChildAt(2);
            backgroundView = getChildAt(0);
        }

        /**
         * Returning true claims the whole gesture, so move and up events keep arriving for
         * processTouchEvent to drag and release.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            dragHelper.processTouchEvent(event);
            return true;
        }

        /**
         * Children are measured against this layout's specs before super records its own size.
         * getMeasuredHeight is then the page height used by layout, clamping and settling.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            measureChildren(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        /**
         * Only a resting currentView (top 0) gets the page arrangement. At any other top, each
         * child is laid out again at its present bounds, so a layout pass in the middle of a drag
         * or slide does not snap the pages back.
         */
        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {

            int currentViewTop = currentView.getTop();
            if (currentViewTop == 0) {
                int currentT = t;
                int currentB = b;
                for (int i = 0; i < getChildCount(); i++) {
                    if (i == 0) { //不属于前 中 后任何一个布局
                        currentT = t;
                        currentB = b;
                    } else {
                        // Child i is placed (i - 2) heights from the top, and subtracting t makes
                        // the coordinates relative. With a height of 1000, child 1 spans -1000 to
                        // 0, child 2 spans 0 to 1000 and child 3 spans 1000 to 2000.
                        currentT = t + getMeasuredHeight() * (i - 2);
                        currentB = b + getMeasuredHeight() * (i - 2);
                    }
                    getChildAt(i).layout(0, currentT - t, r - l, currentB - t);
                }


            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.layout(child.getLeft(),child.getTop(),child.getRight(),child.getBottom());
                }
            }

        }

        /**
         * Chooses the target from currentView's top and the release velocity, testing down before
         * up. With a height of 1920, a top of 250 or a velocity of 1200 gives 1920 (previous), a
         * top of -250 or a velocity of -1200 gives -1920 (next), and a top of 120 at velocity 300
         * gives 0.
         */
        private void settleView(View capView, float releaseYVel) {
            if (capView.getTop() > offsetThreshold || releaseYVel > velocityThreshold) {
                settleOffset = getMeasuredHeight();
                settleTarget = SettleTarget.PREVIOUS;
            } else if (capView.getTop() < -offsetThreshold || releaseYVel < -velocityThreshold) {
                settleOffset = -getMeasuredHeight();
                settleTarget = SettleTarget.NEXT;
            } else {
                settleOffset = 0;
                settleTarget = SettleTarget.CENTER;
            }

            // smoothSlideViewTo makes capView the view being settled. It returns false when the
            // view is already at the target; otherwise the invalidate starts the computeScroll
            // loop.
            if (dragHelper.smoothSlideViewTo(capView, 0, settleOffset)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }


        }

        /**
         * Any child can be captured. Only vertical motion is bounded here;
         * clampViewPositionHorizontal is not overridden, so horizontal moves stay pinned at left
         * 0.
         */
        public ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {

                if (child instanceof View) {
                    return true;
                }
                return false;
            }

            // top is the captured child's proposed top and dy is the step, but the case is chosen
            // from currentView's top, which all children share as they move together. At rest with
            // currentView captured, top equals dy, so an upward step takes the free branch and is
            // bounded at minus the height: dy -30 gives -30, and dy -2500 with a height of 1920
            // gives -1920.
            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                int result = 0;
                int currentTop = currentView.getTop();

                if (currentTop == 0) {
                    if (top >= 0) { //下滑
                        result = top;
                    } else {
                        if (top > dy) {
                            //受限上划
                            result = top;
                        } else {
                            //自由上滑
                            result = top <= -getMeasuredHeight() ? -getMeasuredHeight() : top;
                        }
                    }

                } else {
                    // For example, take currentTop 100 with currentView captured. dy -20 proposes
                    // 80, which is below currentTop, so top - dy returns 100 and the upward step
                    // is dropped. dy 20 proposes 120, which passes.
                    if (currentTop > 0) { //previous区拖动
                        if (currentTop > dy) { //处于current和previous过渡之间，自由区
                            result = top >= currentTop ? top : top - dy;
                        } else { //拉伸区
                            if (top == currentTop) {
                                result = top;
                            } else if (top < currentTop) { //处于拉伸区，上滑
                                // This branch needs dy >= currentTop > 0, so top - 0.35 * dy is
                                // below top, which is already below currentTop, and the result is
                                // currentTop. For example, currentTop 40, dy 50 and top 30 give
                                // 12.5, so 40 is returned.
                                result = (top - dy * 0.35f) > currentTop ? (int) (top - dy * 0.35f) : currentTop;
                            } else if (top > currentTop) {
                                result = top;
                            }

                        }

                    } else {
                        // currentTop is negative here. While currentTop is above dy (for example
                        // -100 against -150), the proposed top passes as is; otherwise it is
                        // bounded at minus the measured height.
                        if (currentTop > dy) { //受限区
                            result = top;
                        } else {
                            result = top <= -getMeasuredHeight() ? -getMeasuredHeight() : top;
                        }
                    }

                }


                return result;
            }


            // Settling always targets currentView, whichever child was released, so the decision
            // is based on the middle page's position.
            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                settleView(currentView, yvel);
            }

            // Runs for drags and for every settling step, so the other children follow currentView
            // during the slide as well.
            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                offsetOtherChildren(changedView, dy);
            }


        };

        /**
         * 拖动一个view时，其它view跟着移动相同的距离，保持之间位置的关联
         */
        private void offsetOtherChildren(View changedView, int offset) {

            // Shifts bounds with layout() and skips the changed child, which the helper has
            // already moved; the background child 0 moves too.
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (changedView != view) {
                    view.layout(view.getLeft(), view.getTop() + offset
                            , view.getRight(), view.getBottom() + offset);

                }
            }

        }
    }

    /**
     * Ring progress with centered percent text. It is static, so a layout file can inflate it.
     */
    static class CircleProgressView extends View {


        /**
         * 大园半径
         */
        public float radius;
        /**
         * 进度条显示中间位置半径
         */
        public float arcRadius;
        /**
         * 进度条宽度
         */
        public float strokeWidth;
        /**
         * 进度条最大值
         */
        public int maxProgress = 100;
        /**
         * 当前进度值
         */
        public int progress;


        /**
         * Copied into the paints once by initPaints; assigning these later does not recolor
         * anything.
         */
        public int progressColor;
        public int trackColor;
        public Paint progressPaint;
        public Paint trackPaint;
        public Paint textPaint;
        public Paint backgroundPaint;
        /**
         * Full font height in pixels, rounded up. onDraw adds a quarter of it to the center y to
         * get the text baseline.
         */
        public float textHeight;
        public int backgroundColor;

        public int centerX;
        public int centerY;

        public float textWidth;

        /**
         * Attributes must be read before the paints are built, because initPaints copies the
         * colors, stroke width and radius into the paints.
         */
        public CircleProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            computeArcRadius(context, attrs);
            initPaints();

        }

        /**
         * Each attribute falls back to the field's current value, which is 0 for all five here.
         * arcRadius puts the stroke's centerline half a stroke width outside the fill: a radius of
         * 40 and a stroke of 8 give 44, so the ring covers 40 to 48.
         */
        private void computeArcRadius(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
            radius = a.getDimension(R.styleable.ProgressRing_ringRadius, radius);
            strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, strokeWidth);
            backgroundColor = a.getColor(R.styleable.ProgressRing_ringFillColor, backgroundColor);
            trackColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, trackColor);
            progressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, progressColor);
            a.recycle();
            arcRadius = radius + strokeWidth / 2.0f;
        }

        /**
         * The center is recomputed from the current size on every draw. The track is a full
         * 360-degree stroke. The progress arc starts at -90 (the top) and sweeps clockwise by
         * progress / maxProgress of a turn, so 25 of 100 sweeps 90 degrees.
         */
        @Override
        public void onDraw(Canvas canvas) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
            RectF rectFTrack = new RectF();
            rectFTrack.left = centerX - arcRadius;
            rectFTrack.top = centerY - arcRadius;
            // Left plus twice arcRadius, which is centerX + arcRadius.
            rectFTrack.right = (centerX - arcRadius) + arcRadius * 2;
            rectFTrack.bottom = (centerY - arcRadius) + arcRadius * 2;
            canvas.drawArc(rectFTrack, 0, 360, false, trackPaint);
            // At 0 or below, neither the arc nor the percent text is drawn, which leaves only the
            // fill and the track.
            if (progress > 0) {
                RectF rectF = new RectF();
                rectF.left = centerX - arcRadius;
                rectF.top = centerY - arcRadius;
                rectF.right = (centerX - arcRadius) + arcRadius * 2;
                rectF.bottom = (centerY - arcRadius) + arcRadius * 2;
                canvas.drawArc(rectF, -90, (float) progress / maxProgress * 360.0f, false, progressPaint);


                String text = progress + "%";
                textWidth = textPaint.measureText(text, 0, text.length());
                // The text is centered horizontally by its measured width; placing the baseline a
                // quarter of the text height below center roughly centers it vertically.
                canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
            }


        }

        private void initPaints() {

            backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setColor(backgroundColor);
            backgroundPaint.setStyle(Paint.Style.FILL);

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
            // The text size is half the circle radius, for example 20 for a radius of 40, so the
            // text scales with the ring.
            textPaint.setTextSize(radius / 2);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        }


        /**
         * postInvalidate schedules the redraw through the view's handler, so this may be called
         * off the UI thread; no other field changes.
         */
        public void setProgress(int progress) {
            this.progress = progress;
            postInvalidate();
        }


    }
}
