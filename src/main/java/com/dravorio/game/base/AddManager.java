/*
 * Lazily creates one shared manager that loads interstitial, native and banner ads through loader
 * objects and reports back through a generic four-method listener. showInterstitial stores the
 * caller's listener in the shared callback field, starts a fresh interstitial load, and shows an
 * ad only if interstitialAd already holds one (it is filled through setInterstitialAd); otherwise
 * it reports onAdFinished at once. The file also holds a ring view that draws a percentage, and a
 * vertical pager layout whose children (header, content, footer, menu at indexes 0 to 3) are
 * dragged by a ViewDragHelper whose callback reaches back through static accessors.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.R;

import unnamed.AddManagerInterstitialListener;
import unnamed.BannerAdListener;
import unnamed.BannerAdLoader;
import unnamed.InterstitialAdLoader;
import unnamed.NativeAdListener;
import unnamed.NativeAdLoader;
import unnamed.VideoDragCallback;

public class AddManager {

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built manager.
     */
    public volatile static AddManager instance;
    public final String tag = AddManager.class.getSimpleName();
    /**
     * Each slot id is passed to its loader and echoed as the slot argument of every LoadListener
     * call for that kind of ad.
     */
    public String bannerAdId = "730001";
    public String interstitialAdId = "710001";
    public String nativeAdId = "720001";
    /**
     * Listener of the interstitial request in progress; set by showInterstitial and cleared on an
     * immediate finish, on a show failure, or by clearCallback.
     */
    public LoadListener callback;
    /**
     * Built once in the constructor and attached to every interstitial loader that
     * showInterstitial creates.
     */
    public InterstitialAdLoader.InterstitialListener adListener;
    /**
     * A non-null value means an interstitial is ready; showInterstitial casts it to
     * InterstitialAdLoader, so any other type fails the cast and is reported through the catch as
     * a finished ad.
     */
    public Object interstitialAd;
    public boolean enabled = true;

    /**
     * init runs first, then the shared interstitial listener is built with this manager.
     */
    public AddManager() {
        init();
        initAdListener();
    }

    // Accessors used by the ad listener classes
    public static LoadListener getCallback(AddManager manager) {
        return manager.callback;
    }

    public static String getTag(AddManager manager) {
        return manager.tag;
    }

    /**
     * Returns the stored value so a caller can assign and use it in one expression.
     */
    public static Object setInterstitialAd(AddManager manager, Object ad) {
        manager.interstitialAd = ad;
        return ad;
    }

    public static LoadListener setCallback(AddManager manager, LoadListener listener) {
        manager.callback = listener;
        return listener;
    }

    private void init() {

    }

    private void initAdListener() {
        adListener = new AddManagerInterstitialListener(this);
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both passed the outer check from each building a manager.
     */
    public static AddManager getInstance() {
        if (instance == null) {
            synchronized (AddManager.class) {
                if (instance == null) {
                    instance = new AddManager();
                }
            }
        }
        return instance;
    }


    /**
     * Ready needs both a stored ad and the enabled flag; setEnabled(false) makes every
     * showInterstitial report finished without showing.
     */
    public boolean isReady() {
        return interstitialAd != null && enabled;
    }

    /**
     * The optional flag is read from the varargs: showInterstitial(l) gives false,
     * showInterstitial(l, true) gives true. With a ready ad and the flag true, nothing is shown
     * and the listener is not called, so callback keeps the listener.
     */
    public void showInterstitial(LoadListener listener, boolean... isKillProcess) {
        callback = listener;
        // A new loader is built and started on every call; the readiness check below reads
        // interstitialAd right after load() returns.
        InterstitialAdLoader ad = new InterstitialAdLoader(MyApp.getInstance(), interstitialAdId);
        ad.setListener(adListener);
        ad.load();
        boolean killProcess = (isKillProcess != null && isKillProcess.length > 0) ? isKillProcess[0] : false;
        boolean ready = isReady();
        // Not ready is reported as onAdFinished with success true. callback is only reset when a
        // listener was given; with a null listener it was already set to null above.
        if (!ready) {
            if (listener != null) {
                listener.onAdFinished(interstitialAdId, true);
                callback = null;
            }
        } else if (ready && !killProcess) {
            // The stored ad is cleared only after show() returns, so the same ad is never shown
            // twice and the next call must find a newly stored one.
            try {
                ((InterstitialAdLoader) interstitialAd).show();
                interstitialAd = null;
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onAdFinished(interstitialAdId, true);
                    callback = null;
                }
            }
        }
    }

    /**
     * Native results reach only the NativeAdListener built here; the shared callback field is left
     * untouched, and listener may be null.
     */
    public void loadNativeAd(ViewGroup layout, LoadListener<Object> listener) {
        // A new loader is built on every call. NativeAdListener gets this manager, the target
        // layout and the caller's listener.
        NativeAdLoader loader = new NativeAdLoader(MyApp.getInstance(), nativeAdId, R.layout.activity_native_sample);
        loader.setListener(new NativeAdListener(this, layout, nativeAdId, listener));
        loader.load();
    }

    /**
     * Same pattern as loadNativeAd, but the loader takes no layout resource and the banner slot id
     * is used.
     */
    public void loadBannerAd(ViewGroup layout, LoadListener<Object> listener) {
        BannerAdLoader loader = new BannerAdLoader(MyApp.getInstance(), bannerAdId);
        loader.setListener(new BannerAdListener(this, layout, bannerAdId, listener));
        loader.load();
    }

    /**
     * Lets a caller drop its listener before the interstitial reports back.
     */
    public void clearCallback() {
        callback = null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * slot carries the ad id of the request; T is the result type passed to onAdResult.
     */
    public interface LoadListener<T> {
        void onAdClosed(String slot);

        void onAdResult(String slot, T t);

        void onAdError(String slot, String msg);

        void onAdFinished(String slot, boolean success);
    }

    /**
     * Every method is a no-op, so a caller overrides only the events it cares about.
     */
    public static abstract class ListenerAdapter<T> implements LoadListener<T> {

        @Override
        public void onAdFinished(String slot, boolean success) {

        }

        @Override
        public void onAdError(String slot, String msg) {

        }

        @Override
        public void onAdResult(String slot, T result) {

        }

        @Override
        public void onAdClosed(String slot) {

        }
    }

    /**
     * Static, so a layout file can inflate it without an AddManager. Paints and arcRadius
     * are derived once in the constructor from the field values at that moment, so assigning
     * radius, strokeWidth or colours later doesn't change them.
     */
    static class CircleProgressView extends View {

        public Paint fillPaint, trackPaint, progressPaint, textPaint;
        public int fillColor, trackColor, progressColor;
        public float strokeWidth;
        public int centerX;
        public int centerY;
        public int progress;
        public int maxProgress = 100;
        /**
         * radius is the filled inner circle; arcRadius is the centre line of the ring stroke.
         */
        public float radius, arcRadius;
        public float textWidth, textHeight;

        public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            computeArcRadius(context, attrs);
            initPaints();
        }

        /**
         * Each attribute falls back to the field's current value, which is 0 here because nothing
         * sets the fields earlier. Worked example: radius 40 and strokeWidth 8 give arcRadius 44,
         * so the stroke spans 40 to 48 and sits just outside the fill.
         */
        private void computeArcRadius(Context context, @Nullable AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
            radius = a.getDimension(R.styleable.ProgressRing_ringRadius, radius);
            strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, strokeWidth);
            fillColor = a.getColor(R.styleable.ProgressRing_ringFillColor, fillColor);
            trackColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, trackColor);
            progressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, progressColor);
            a.recycle();
            arcRadius = radius + strokeWidth / 2;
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
            // Text size is half the radius, e.g. radius 40 gives 20.
            textPaint.setTextSize(radius / 2);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Height from ascent to descent, rounded up, used below to shift the baseline.
            textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The centre is recomputed on every draw so the ring follows size changes.
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            canvas.drawCircle(centerX, centerY, radius, fillPaint);
            RectF current = new RectF();
            current.left = centerX - arcRadius;
            current.top = centerY - arcRadius;
            // Equal to centerX + arcRadius, giving a square of side 2 * arcRadius around the
            // centre.
            current.right = centerX - arcRadius + arcRadius * 2;
            current.bottom = centerY - arcRadius + arcRadius * 2;
            canvas.drawArc(current, 0, 360, false, trackPaint);
            // At 0 or below only the fill and the full track are drawn, with no text.
            if (progress > 0) {
                RectF rectF = new RectF();
                rectF.left = centerX - arcRadius;
                rectF.top = centerY - arcRadius;
                rectF.right = centerX - arcRadius + arcRadius * 2;
                rectF.bottom = centerY - arcRadius + arcRadius * 2;
                // The sweep starts at -90, the top, and runs clockwise: progress 25 of 100 gives
                // 90 degrees. Values above maxProgress sweep past a full turn.
                canvas.drawArc(rectF, -90, ((float) progress / maxProgress) * 360, false, progressPaint);
                String progressStr = progress + "%";
                textWidth = textPaint.measureText(progressStr, 0, progressStr.length());
                // x centres the text horizontally; the baseline sits a quarter of the text height
                // below centre to bring the glyphs near the middle.
                canvas.drawText(progressStr, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
            }
        }

        /**
         * postInvalidate schedules a redraw and may be called off the UI thread.
         */
        public void setProgress(int progress) {
            this.progress = progress;
            postInvalidate();
        }
    }

    /**
     * Expects four children in the order header, content, footer, menu; the drag callback reaches
     * the fields through the static accessors below.
     */
    public static class VideoDragLayout extends ViewGroup {

        public static final String TAG = "VideoDragLayout";
        public GestureDetector gestureDetector;
        public View menuView, headerView, footerView, contentView;
        /**
         * Release velocity in pixels per second and drag distance in pixels that decide whether a
         * release pages.
         */
        public int minFlingVelocity = 1000, settleThreshold = 200;
        /**
         * Target top of the released child for the current settle.
         */
        public int settleOffset = 0;
        public ViewDragHelper dragHelper;
        /**
         * Result of the last release, set in settleView.
         */
        public SlideDirection slideDirection = SlideDirection.CENTER;
        public State dragState = State.STATE_IDLE;

        /**
         * Field initialisers run before the constructor body, so the callback already exists when
         * initDragHelper hands it to ViewDragHelper.
         */
        public ViewDragHelper.Callback dragCallback = new VideoDragCallback(this);

        public enum State {
            STATE_DRAGGING,
            STATE_SETTLING,
            STATE_IDLE
        }

        public enum SlideDirection {
            PREVIOUS, CENTER, NEXT
        }

        public VideoDragLayout(@NonNull Context context) {
            super(context);
            initDragHelper();
        }

        public VideoDragLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initDragHelper();
        }

        public VideoDragLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initDragHelper();
        }

        // Accessors used by the drag callback
        public static SlideDirection getSlideDirection(VideoDragLayout layout) {
            return layout.slideDirection;
        }

        public static View getFooterView(VideoDragLayout layout) {
            return layout.footerView;
        }

        public static State getDragState(VideoDragLayout layout) {
            return layout.dragState;
        }

        public static View getHeaderView(VideoDragLayout layout) {
            return layout.headerView;
        }

        public static View getMenuView(VideoDragLayout layout) {
            return layout.menuView;
        }

        public static View getContentView(VideoDragLayout layout) {
            return layout.contentView;
        }

        public static State setDragState(VideoDragLayout layout, State state) {
            layout.dragState = state;
            return state;
        }

        public static void dispatchOffsetChildren(VideoDragLayout layout, View changedView, int dy) {
            layout.offsetChildrenBy(changedView, dy);
        }

        public static void dispatchSettleView(VideoDragLayout layout, View releasedChild, float yvel) {
            layout.settleView(releasedChild, yvel);
        }

        private void initDragHelper() {
            // A sensitivity of 1.0 keeps ViewDragHelper's default touch slop.
            dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true keeps the move and up events of the gesture coming to the helper.
            dragHelper.processTouchEvent(event);
            return true;
        }


        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Each child is measured with the parent's own specs, so each can fill the parent.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            // A content top of 0 means the pager is at rest, so the pages are laid out afresh;
            // otherwise current positions are kept so a layout pass during a drag or settle does
            // not snap them back. contentView comes from onFinishInflate and is null without a
            // child at index 1.
            if (contentView.getTop() == 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    int offset;
                    if (i == 3) {
                        offset = 0;
                    } else {
                        // For example, with a height of 1000, child 0 goes to -1000, child 1 to 0
                        // and child 2 to 1000. Child 3 stays at 0.
                        offset = getMeasuredHeight() * (i - 1);
                    }
                    final View childAt = getChildAt(i);
                    // Each page is as wide and as tall as this layout, shifted down by offset.
                    childAt.layout(0, offset, r - l, b - t + offset);
                }
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Reapplies each child's current bounds unchanged.
                    child.layout(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                }
            }
        }

        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            // These indexes fix the required child order in the layout file.
            menuView = getChildAt(3);
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            footerView = getChildAt(2);
        }

        private void settleView(View releasedChild, float yvel) {
            // With height 1000 and threshold 200: a release at top 250 settles to 1000 (PREVIOUS);
            // top -50 with velocity -1500 settles to -1000 (NEXT); top 100 with velocity 500
            // returns to 0 (CENTER). The downward test comes first, so top 250 with velocity -1500
            // still gives PREVIOUS.
            if (releasedChild.getTop() > settleThreshold || yvel > minFlingVelocity) {
                settleOffset = getMeasuredHeight();
                slideDirection = SlideDirection.PREVIOUS;
            } else if (releasedChild.getTop() < -settleThreshold || yvel < -minFlingVelocity) {
                settleOffset = -getMeasuredHeight();
                slideDirection = SlideDirection.NEXT;
            } else {
                settleOffset = 0;
                slideDirection = SlideDirection.CENTER;
            }
            // smoothSlideViewTo returns true when movement remains; the animation is then driven
            // from computeScroll.
            if (dragHelper.smoothSlideViewTo(releasedChild, 0, settleOffset)) {
                ViewCompat.postInvalidateOnAnimation(VideoDragLayout.this);
            }
        }

        /**
         * Moves every other child, the menu included, by the same dy so the pages stay stacked
         * around the dragged one.
         */
        private void offsetChildrenBy(View changedView, int dy) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (changedView != child) {
                    // dy is added to each child's current edges.
                    child.layout(child.getLeft(), child.getTop() + dy, child.getRight(), child.getBottom() + dy);
                }
            }
        }

        @Override
        public void computeScroll() {
            // Each frame advances the settle and asks for another frame until the helper reports
            // it is done.
            if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        }
    }
}
