/*
 * Shows a full-screen success dialog that cannot be cancelled. onCreate reads the level from the
 * arguments, onViewCreated finds the views and wires the next control, and onActivityCreated fills
 * the image from the application's cached bitmap and loads a banner ad. Tapping next dismisses the
 * dialog and passes the stored level to the optional listener. The nested VideoDragLayout pages
 * four children vertically, moves all of them together under ViewDragHelper, and on release
 * settles currentView one page up, one page down or back to rest. The nested CircleProgressView
 * draws a filled circle, a track ring, a progress arc and percent text.
 */
package com.dravorio.game;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.base.AddManager;
import com.dravorio.game.base.BaseDialogFragment;
import com.dravorio.game.base.Constant;
import com.dravorio.game.base.MyApp;

public class GameSuccessDialog extends BaseDialogFragment {

    public View nextView;
    public ImageView successImage;
    public RelativeLayout bannerLayout;

    /**
     * Read once in onCreate from the arguments, 0 when the key is absent, and passed unchanged to
     * onNext.
     */
    public int level;
    public OnNextListener nextListener;


    public interface OnNextListener {

        void onNext(int nextLevel);
    }

    public GameSuccessDialog() {
    }

    /**
     * Puts both match-parent flags into the caller's bundle, or into a fresh one, and disables
     * cancelling, so only the next control closes the dialog. A level placed in args under
     * Constant.BUNDLE_KEY_LEVEL is what onCreate reads.
     */
    public static GameSuccessDialog newInstance(Bundle args) {

        GameSuccessDialog fragment = new GameSuccessDialog();

        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean(BUNDLE_KEY_WIDTH_MATCH, true);
        args.putBoolean(BUNDLE_KEY_HEIGHT_MATCH, true);
        fragment.setArguments(args);
        fragment.setCancelable(false);

        return fragment;
    }

    public void setNextListener(OnNextListener nextListener) {
        this.nextListener = nextListener;
    }

    /**
     * Runs after onViewCreated, so successImage and bannerLayout have already been found when
     * setupContent uses them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupContent();
    }

    /**
     * getArguments() is non-null when the dialog came from newInstance, which always sets a
     * bundle; the level defaults to 0.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        level = getArguments().getInt(Constant.BUNDLE_KEY_LEVEL, 0);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater,
                      @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_success, container, false);
    }

    /**
     * findView must run first, because setViewsClickListeners dereferences nextView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view);
        setViewsClickListeners();
    }


    /**
     * Each id must exist in dialog_success; a missing id leaves a null field that the listener
     * wiring or setupContent would dereference.
     */
    private void findView(View rootView) {
        successImage = rootView.findViewById(R.id.img);
        nextView = rootView.findViewById(R.id.txt_next);
        bannerLayout = rootView.findViewById(R.id.rel_banner);
    }



    private void setViewsClickListeners() {
        nextView.setOnClickListener(v -> {
            onNextClicked();
        });
    }

    /**
     * The shared bitmap is shown only when it is present and not recycled, since a recycled bitmap
     * cannot be drawn; otherwise the image keeps whatever the layout gave it. The banner request
     * runs in either case.
     */
    private void setupContent(){
        Bitmap cachedBitmap = MyApp.getInstance().cachedBitmap;
        if (cachedBitmap != null && !cachedBitmap.isRecycled()){
            successImage.setImageBitmap(MyApp.getInstance().cachedBitmap);
        }
        AddManager.getInstance().loadBannerAd(bannerLayout, null);

    }

    /**
     * Dismisses before notifying. nextListener receives level exactly as stored, so any move to a
     * following level happens inside the listener.
     */
    private void onNextClicked() {
        dismissAllowingStateLoss();
        if (nextListener != null) {
            nextListener.onNext(level);
        }
    }

    /**
     * Same four-child vertical pager: 0 background, 1 previous, 2 current, 3 next, all moving
     * together.
     */
    public static class VideoDragLayout extends ViewGroup {

        public static final String TAG = "VideoDragLayout";

        /**
         * Filled by index in onFinishInflate; stays null when the layout has fewer children than
         * that index.
         */
        public View nextView;

        public View previousView;

        public View currentView;


        public View backgroundView;

        /**
         * Fling speed cut-off in pixels per second; a release faster than this changes the page
         * even after a short drag.
         */
        public int velocityThreshold = 1000;
        /**
         * Drag distance cut-off in pixels for currentView's top, used when the release is slow.
         */
        public int offsetThreshold = 200;
        public enum SettleTarget {
            PREVIOUS,
            CENTER,
            NEXT;
        }

        /**
         * The last settle destination for currentView's top: the height, its negative, or 0,
         * matching settleTarget.
         */
        public int settleOffset = 0;
        public SettleTarget settleTarget = SettleTarget.CENTER;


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
         * dragCallback is initialized as a field before any constructor body runs, so it is
         * non-null here; sensitivity 1.0 uses the default slop.
         */
        private void initDragHelper() {
            dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        }


        /**
         * Each frame, continueSettling(true) advances the slide. While it reports more to do,
         * another frame is requested, which calls this method again.
         */
        @Override
        public void computeScroll() {

            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }

        }

        /**
         * Children keep their taps until ViewDragHelper sees enough movement to start a drag.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {

            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public void onFinishInflate() {

            super.onFinishInflate();
            // Index-based lookup. At least three children are needed, because currentView is
            // dereferenced during layout and dragging.
            nextView = getChildAt(3);
            previousView = getChildAt(1);
            currentView = getChildAt(2);
            backgroundView = getChildAt(0);
        }

        /**
         * Always consumes the event, so this layout keeps receiving the rest of the gesture.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            dragHelper.processTouchEvent(event);
            return true;
        }

        /**
         * Children are measured first against the same specs; the resulting measured height then
         * serves as the page height.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            measureChildren(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        /**
         * The page arrangement applies only while currentView rests at top 0. At any other top,
         * children are laid out again at their own bounds, so dragged positions survive a layout
         * pass.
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
                        // For child i, the top is (i - 2) times the height. A height of 800 puts
                        // child 1 at -800, child 2 at 0 and child 3 at 800, while child 0 fills
                        // the view.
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
         * The downward tests win ties: a top over offsetThreshold or a velocity over
         * velocityThreshold picks previous even if the other test points up. For example, a top of
         * 300 with a velocity of -1500 still settles at plus the height.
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

            // The slide goes to left 0 and top settleOffset; a false return means no motion is
            // needed, and no frame is posted.
            if (dragHelper.smoothSlideViewTo(capView, 0, settleOffset)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }


        }

        /**
         * tryCaptureView accepts every child, and the horizontal position stays at 0 through the
         * default horizontal clamp.
         */
        public ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {

                if (child instanceof View) {
                    return true;
                }
                return false;
            }

            // Branches on currentView's top, which all children share because they move as one. At
            // rest, a downward step is taken as is, and an upward one is bounded at minus the
            // measured height: with a height of 800, dy -900 on currentView proposes -900, and
            // -800 is returned.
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
                    // With currentTop 60 and dy -10, currentView proposes 50. Because 60 > -10 and
                    // 50 < 60, top - dy returns 60, so upward steps are refused here while
                    // downward ones pass.
                    if (currentTop > 0) { //previous区拖动
                        if (currentTop > dy) { //处于current和previous过渡之间，自由区
                            result = top >= currentTop ? top : top - dy;
                        } else { //拉伸区
                            if (top == currentTop) {
                                result = top;
                            } else if (top < currentTop) { //处于拉伸区，上滑
                                // Reaching here needs dy >= currentTop > 0, so top - 0.35 * dy
                                // lies below top, which is itself below currentTop, and currentTop
                                // is returned. For example, currentTop 40, dy 50 and top 30 give
                                // 12.5, so 40 is returned.
                                result = (top - dy * 0.35f) > currentTop ? (int) (top - dy * 0.35f) : currentTop;
                            } else if (top > currentTop) {
                                result = top;
                            }

                        }

                    } else {
                        // currentTop is negative here. When dy is below currentTop (for example
                        // currentTop -100 and dy -150), the proposed top passes unchanged;
                        // otherwise it is bounded at minus the measured height.
                        if (currentTop > dy) { //受限区
                            result = top;
                        } else {
                            result = top <= -getMeasuredHeight() ? -getMeasuredHeight() : top;
                        }
                    }

                }


                return result;
            }


            // yvel is in pixels per second; the release always settles currentView, not
            // releasedChild.
            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                settleView(currentView, yvel);
            }

            // Called on every move, drags and settle steps alike, which keeps all children
            // aligned.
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

            // Moves every child except the one the helper moved by the same dy through layout(),
            // the background child included.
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
     * Ring progress view with percent text. It has only the two-argument constructor, which is the
     * one layout inflation calls.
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
         * These colors come from ProgressRing attributes and are copied into the paints once.
         */
        public int progressColor;
        public int trackColor;
        public Paint progressPaint;
        public Paint trackPaint;
        public Paint textPaint;
        public Paint backgroundPaint;
        /**
         * Font height rounded up; a quarter of it below the center becomes the text baseline.
         */
        public float textHeight;
        public int backgroundColor;

        public int centerX;
        public int centerY;

        public float textWidth;

        /**
         * computeArcRadius must run first, so that initPaints sees the attribute values.
         */
        public CircleProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            computeArcRadius(context, attrs);
            initPaints();

        }

        /**
         * Missing attributes keep the field values, which are 0 here. radius + strokeWidth / 2
         * centers the stroke just outside the fill: a radius of 30 and a stroke of 6 give 33, so
         * the ring covers 30 to 36.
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
         * The fill and track are drawn on every call; the arc and text are drawn only for positive
         * progress. With maxProgress 100, progress 60 sweeps 216 degrees clockwise from the top
         * (-90).
         */
        @Override
        public void onDraw(Canvas canvas) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
            RectF rectFTrack = new RectF();
            rectFTrack.left = centerX - arcRadius;
            rectFTrack.top = centerY - arcRadius;
            // Equals centerX + arcRadius, so the rectangle is the square around the stroke's
            // centerline.
            rectFTrack.right = (centerX - arcRadius) + arcRadius * 2;
            rectFTrack.bottom = (centerY - arcRadius) + arcRadius * 2;
            canvas.drawArc(rectFTrack, 0, 360, false, trackPaint);
            if (progress > 0) {
                RectF rectF = new RectF();
                rectF.left = centerX - arcRadius;
                rectF.top = centerY - arcRadius;
                rectF.right = (centerX - arcRadius) + arcRadius * 2;
                rectF.bottom = (centerY - arcRadius) + arcRadius * 2;
                canvas.drawArc(rectF, -90, (float) progress / maxProgress * 360.0f, false, progressPaint);


                // For example, 60 becomes "60%", which is measured on each draw to center it
                // horizontally.
                String text = progress + "%";
                textWidth = textPaint.measureText(text, 0, text.length());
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
            // Half the radius, so a radius of 30 gives a text size of 15.
            textPaint.setTextSize(radius / 2);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        }


        /**
         * Stores the value and requests a redraw through postInvalidate, which works from any
         * thread; onDraw reads the new value.
         */
        public void setProgress(int progress) {
            this.progress = progress;
            postInvalidate();
        }


    }
}
