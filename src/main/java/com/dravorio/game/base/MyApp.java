/*
 * Application class that sets up an SDK in two stages. attachBaseContext builds a config from app
 * resources with a builder and attaches the SDK manager to the base context. onCreate stores the
 * app in a static field and then initialises the SDK. It also holds a cached Bitmap set from
 * outside, and it nests a vertical paging layout driven by ViewDragHelper and a ring-shaped
 * progress view. The pager settles a dragged page one height up, one height down or back to
 * centre. The ring view draws a filled disc, a track and a clockwise percent arc.
 */
package com.dravorio.game.base;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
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
import com.dravorio.game.Welcome;

import unnamed.AppVideoDragCallback;
import unnamed.AppConfig;
import unnamed.SdkManager;

public class MyApp extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null before then.
     */
    public static MyApp instance;
    /**
     * Holds only the reference passed to setCachedBitmap; nothing here recycles or clears it.
     */
    public Bitmap cachedBitmap;
    
    private void initSdk() {

        SdkManager.getInstance().init(this);
    }

    public static MyApp getInstance() {
        // Returns the static field as is, which is null if read before onCreate has run.
        return instance;
    }
    @Override
    public void attachBaseContext(Context base) {
        // super must run first: the base context and resources have to exist before initAppConfig
        // calls getString.
        super.attachBaseContext(base);
        // Runs before onCreate, so the config and attach step always come before initSdk.
        initAppConfig(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initSdk, so getInstance already returns this app while the SDK
        // initialises.
        instance = this;
        initSdk();

    }

    private void initAppConfig(Context context) {
        // One name string serves as title, text and secondary title.
        String appName = getString(R.string.app_name);

        new AppConfig.Builder()
                .setAppKey("YOUR_APP_KEY")
                .setTitle(appName)
                .setText(appName)
                .setIcon(R.mipmap.ic_launcher)
                .setMainActivity(Welcome.class)
                .setSecondaryTitle(appName)
                .setSecondaryIcon(R.mipmap.ic_launcher)
                .build();
        // Receives the base context passed to attachBaseContext, not the Application itself.
        SdkManager.getInstance().attach(context);
    }
    public void setCachedBitmap(Bitmap cachedBitmap){
        this.cachedBitmap = cachedBitmap;
    }
    /**
     * Expects four children: header, content, footer and overlay. Releasing a drag snaps the pages
     * a full height up, a full height down or back to the centre.
     */
    public static class VideoDragLayout extends ViewGroup {
        public static final String TAG = "VideoDragLayout";

        public ViewDragHelper dragHelper;
        public View headerView;
        public View contentView;
        public View footerView;
        public View overlayView;
        /**
         * Compared with the release velocity in settleView; a value past plus or minus 1000 snaps
         * to a neighbour even if the drag was short.
         */
        public int flingVelocity = 1000;
        public int snapThreshold = 200;
        public int settleOffset = 0;

        public MyApp.VideoDragLayout.SlidePosition slidePosition = MyApp.VideoDragLayout.SlidePosition.CENTER;
        public MyApp.VideoDragLayout.DragState dragState = MyApp.VideoDragLayout.DragState.STATE_IDLE;
        public GestureDetector gestureDetector;

        public VideoDragLayout(Context context) {
            super(context);
            // dragCallback is already assigned here, because field initializers run right after
            // super() and before this call.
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

        public ViewDragHelper.Callback dragCallback = new AppVideoDragCallback(this);

        // Static helpers giving code outside the layout access to its state.
        public static View getContentView(VideoDragLayout layout) {
            return layout.contentView;
        }

        public static View getOverlayView(VideoDragLayout layout) {
            return layout.overlayView;
        }

        public static MyApp.VideoDragLayout.SlidePosition getSlidePosition(VideoDragLayout layout) {
            return layout.slidePosition;
        }

        public static View getFooterView(VideoDragLayout layout) {
            return layout.footerView;
        }

        public static MyApp.VideoDragLayout.DragState getDragState(VideoDragLayout layout) {
            return layout.dragState;
        }

        public static View getHeaderView(VideoDragLayout layout) {
            return layout.headerView;
        }

        /**
         * Hands back the state it stored, for use in a single expression.
         */
        public static MyApp.VideoDragLayout.DragState setDragState(VideoDragLayout layout, MyApp.VideoDragLayout.DragState state) {
            layout.dragState = state;
            return state;
        }

        /**
         * Both static forwarders let outside code run private layout steps.
         */
        public static void offsetChildrenOf(VideoDragLayout layout, View changeView, int dy) {
            layout.offsetChildren(changeView, dy);
        }

        public static void settleViewOf(VideoDragLayout layout, View releasedView, float yvel) {
            layout.settleView(releasedView, yvel);
        }

        @Override
        public void computeScroll() {
            // While the settle animation reports more work, another frame is posted so that
            // computeScroll keeps running.
            if (dragHelper.continueSettling(true))
                ViewCompat.postInvalidateOnAnimation(this);
        }

        private void createDragHelper() {
            dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        }

        private void settleView(View releasedView, float yvel) {

            // With height 800: top 300 slides to 800 and PREVIOUS; top -250 slides to -800 and
            // NEXT; top 50 with a slow release returns to 0 and CENTER.
            if (releasedView.getTop() > snapThreshold || yvel > flingVelocity) {
                settleOffset = getMeasuredHeight();
                slidePosition = MyApp.VideoDragLayout.SlidePosition.PREVIOUS;
            } else if (releasedView.getTop() < -snapThreshold || yvel < -flingVelocity) {
                settleOffset = -getMeasuredHeight();
                slidePosition = MyApp.VideoDragLayout.SlidePosition.NEXT;
            } else {
                settleOffset = 0;
                slidePosition = MyApp.VideoDragLayout.SlidePosition.CENTER;
            }
            // A true result means movement remains, and computeScroll drives it to the end.
            if (dragHelper.smoothSlideViewTo(releasedView, 0, settleOffset))
                ViewCompat.postInvalidateOnAnimation(this);
        }

        private void offsetChildren(View changeView, int dy) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The helper has already moved changeView; the rest move by dy so the pages stay
                // evenly stacked.
                if (changeView == child)
                    continue;
                child.layout(child.getLeft(), child.getTop() + dy,
                        child.getRight(), child.getBottom() + dy);
            }
        }

        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            // The child order comes from inflation. Fewer than four children leaves some of these
            // fields null.
            overlayView = getChildAt(3);
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            footerView = getChildAt(2);

        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            // contentView must be non-null here; its top of 0 marks the rest position on the
            // middle page.
            int contentTop = contentView.getTop();
            if (contentTop == 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    int dy = 0;
                    // Index 3, the overlay, stays at 0 over the visible page.
                    if (i == 3) {
                        dy = 0;
                    } else {
                        // Example, height 800: index 0 at -800, index 1 at 0, index 2 at +800, and
                        // index 3 at 0.
                        dy = getMeasuredHeight() * (i - 1);
                    }
                    // Children fill the layout's width r - l and height b - t, offset vertically
                    // by dy.
                    child.layout(0, dy, r - l, b - t + dy);
                }
            } else {
                // Keeps every child at its present bounds, so a layout pass during or after a drag
                // does not reset the pages.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.layout(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                }
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Each child is measured against the parent specs, then super sizes the layout itself.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }


        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Lets the drag helper take over touch events from the children once a drag begins.
            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            dragHelper.processTouchEvent(event);
            // true keeps the later events of the gesture coming to this layout.
            return true;
        }


        public enum SlidePosition {
            PREVIOUS, CENTER, NEXT
        }

        public enum DragState {
            STATE_DRAGGING, STATE_SETTLING, STATE_IDLE
        }

    }

    /**
     * A static nested class, so it holds no MyApp and a layout file can inflate it.
     */
    static class CircleProgressView extends View {

        public Paint fillPaint;      // Fill paint
        public Paint trackPaint;     // The paint of the track
        public Paint progressPaint;  // The paint of progress
        public Paint textPaint;      // Progress text paint
        public int progress;         // Progress

        public int progressColor;    // Progress color
        public float outerRadius;    // Track radius
        public float radius;         // The real radius, the middle value after computing
        public float strokeWidth;    // Progress width
        public float textWidth;      // Progress text width
        public float textHeight; // text height
        public int centerX;          // The x coordinate of the circle
        public int centerY;          // The Y coordinate of the circle

        public int fillColor;        // Padding background color
        public int trackColor;       // Orbit background color
        /**
         * The drawn sweep is progress / maxProgress of 360 degrees, so 100 makes progress a
         * percent.
         */
        public int maxProgress = 100;   // Progress maximum


        public CircleProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Attributes are read before the paints are built, because initPaints copies the
            // values computeRadius stores.
            computeRadius(context, attrs);
            initPaints();
        }

        private void computeRadius(Context context, AttributeSet attrs) {
            // Missing attributes keep the current field values, which are all zero at this point.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
            outerRadius = a.getDimension(R.styleable.ProgressRing_ringRadius, outerRadius);
            strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, strokeWidth);
            fillColor = a.getColor(R.styleable.ProgressRing_ringFillColor, fillColor);
            trackColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, trackColor);
            progressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, progressColor);
            a.recycle();
            // For example, outerRadius 30 and strokeWidth 8 give radius 34; the stroke then spans
            // 30 to 38, hugging the outside of the filled disc.
            radius = outerRadius + strokeWidth / 2;
        }

        @Override

        public void onDraw(Canvas canvas) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;

            // Drawing order sets layering: disc first, then the track, then the arc and text on
            // top.
            canvas.drawCircle(centerX, centerY, outerRadius, fillPaint);
            /* Progress background*/
            RectF rectF = new RectF();
            rectF.left = centerX - radius;
            rectF.top = centerY - radius;
            rectF.right = radius * 2 + (centerX - radius);
            rectF.bottom = radius * 2 + (centerY - radius);
            canvas.drawArc(rectF, 0, 360, false, trackPaint);
            // Progress of 0 or less shows just the disc and the empty track.
            if (progress > 0) {
                /* Set the progress bar*/
                RectF progressRectF = new RectF();
                progressRectF.left = centerX - radius;
                progressRectF.top = centerY - radius;
                progressRectF.right = radius * 2 + (centerX - radius);
                progressRectF.bottom = radius * 2 + (centerY - radius);

                // The arc begins at the top (-90 degrees) and runs clockwise; progress 50 of 100
                // sweeps 180 degrees down to the bottom.
                canvas.drawArc(progressRectF, -90, ((float) progress / maxProgress) * 360, false, progressPaint);
                String text = progress + "%";
                textWidth = textPaint.measureText(text, 0, text.length());
                // The x offset centres the label, and a quarter of the line height below centre
                // places the baseline.
                canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
            }
        }

        /**
         * The value is not clamped, and postInvalidate lets this be called from any thread.
         */
        public void setProgress(int progress) {
            this.progress = progress;
            this.postInvalidate();
        }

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
            // Text size is half of outerRadius, so a radius of 30 gives 15 px text.
            textPaint.setTextSize(outerRadius / 2);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // The line height is descent minus ascent (ascent is negative), rounded up and then
            // stored as a float.
            textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        }
    }

}
