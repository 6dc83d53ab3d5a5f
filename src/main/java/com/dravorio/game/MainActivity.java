/*
 * Main menu screen: a start label launches GameActivity for a result, and ads are requested
 * through the AddManager singleton, both at creation and again when the game returns
 * RESULT_CODE_BACK. Pressing back opens a BackDialog instead of leaving. Helper classes in another
 * package reach the private steps through the public static accessors. The fields they share with
 * this activity are dialogShowing, timeCountText and nativeLayout. Two nested views come with it:
 * a ring that shows a percentage, and a vertical layout that uses ViewDragHelper to drag four
 * children and settle them on the previous, current or next page.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.base.AddManager;
import com.dravorio.game.base.BackDialog;
import com.dravorio.game.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import unnamed.MainSchedulers;
import unnamed.MainBackDialogListener;
import unnamed.MainDragCallback;
import unnamed.NativeAdCountdownObserver;

public class MainActivity extends BaseActivity {
    public TextView startText;
    public TextView timeCountText;
    public BackDialog backDialog;
    /**
     * Read by showBackDialog to decide whether to build a new dialog; written through
     * setDialogShowing and cleared to false by resetAndSendToBack.
     */
    public boolean dialogShowing = false;
    public RelativeLayout bannerLayout;
    public RelativeLayout nativeLayout;

    // Static access for the listener and observer classes in the unnamed package
    public static TextView getTimeCountText(MainActivity activity) {
        return activity.timeCountText;
    }

    public static void accessLoadInterstitialAd(MainActivity activity) {
        activity.loadInterstitialAd();
    }

    public static void accessStartNativeAdCountdown(MainActivity activity) {
        activity.startNativeAdCountdown();
    }

    public static void accessResetAndSendToBack(MainActivity activity) {
        activity.resetAndSendToBack();
    }

    /**
     * Returns the value it stored, so a caller can set the flag and use the result in the same
     * expression.
     */
    public static boolean setDialogShowing(MainActivity activity, boolean showing) {
        activity.dialogShowing = showing;
        return showing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Views must be bound first, because the listener setup and the banner load read startText
        // and bannerLayout, which would still be null otherwise.
        bindViews();
        bindClickListeners();
        loadAdsOnStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindClickListeners() {
        // A tap starts the game under REQUEST_CODE_GAME, so its result comes back through
        // onActivityResult.
        startText.setOnClickListener(v -> openGame());
    }

    private void bindViews() {
        startText = findViewById(R.id.txt_start);
        nativeLayout = findViewById(R.id.rel_native);
        bannerLayout = findViewById(R.id.rel_banner);
        timeCountText = findViewById(R.id.txt_time_count);
        nativeLayout.setVisibility(View.GONE);
    }

    private void loadAdsOnStart() {
        showBannerAd();
        // The startup interstitial uses the two-argument overload with true, while reloadAds goes
        // through loadInterstitialAd and the one-argument form.
        AddManager.getInstance().showInterstitial(null, true);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity here; it only brings up the
        // exit dialog.
        showBackDialog();
    }

    private void showBannerAd() {
        AddManager.getInstance().loadBannerAd(bannerLayout, null);
    }

    private void loadInterstitialAd() {
        AddManager.getInstance().showInterstitial(null);
    }

    private void openGame() {
        startActivityForResult(new Intent(this, GameActivity.class), REQUEST_CODE_GAME);
    }

    private void showBackDialog() {
        // A new dialog is built unless all three hold: one exists, it reports showing, and
        // dialogShowing is true. If the flag is still false while a dialog is visible, a second
        // one is created.
        if (backDialog == null || !backDialog.isShowing() || !dialogShowing) {
            backDialog = BackDialog.newInstance(null);
            // The listener is given this activity so it can reach the private steps through the
            // static accessors above.
            backDialog.setListener(new MainBackDialogListener(this)).showDialog(getSupportFragmentManager());
        }
    }

    private void resetAndSendToBack() {
        // Clears the countdown text and hides the native ad area, so the next return to the screen
        // starts without leftovers.
        timeCountText.setText("");
        dialogShowing = false;
        nativeLayout.setVisibility(View.GONE);
        // With true, the whole task goes to the background even if this activity is not its root,
        // and the activity stays alive rather than finishing.
        moveTaskToBack(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared, so any request that ends with RESULT_CODE_BACK reloads
        // the banner and interstitial.
        if (resultCode == RESULT_CODE_BACK) {
            reloadAds();
        }
    }

    private void reloadAds() {
        showBannerAd();
        loadInterstitialAd();
    }

    /**
     * Draws a filled disc with a ring around it, plus a clockwise arc that starts at 12 o'clock
     * and whose length follows progress out of maxProgress, with the percent text in the middle.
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
            // Each default is the field's own current value, which is still zero when the
            // constructor runs, so a missing attribute gives radius or stroke width 0 and color 0.
            radius = a.getDimension(R.styleable.ProgressRing_ringRadius, radius);
            strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, strokeWidth);
            fillColor = a.getColor(R.styleable.ProgressRing_ringFillColor, fillColor);
            trackColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, trackColor);
            progressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, progressColor);
            a.recycle();
            // The arc is stroked on a circle half a stroke outside the disc, so the ring's inner
            // edge meets the disc's edge: radius 40 and stroke 10 give arcRadius 45, and the ring
            // covers 40 to 50.
            arcRadius = radius + strokeWidth / 2;
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The center is recomputed on every draw, so the ring follows size changes without
            // needing onSizeChanged.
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
            // The full 360-degree track is always drawn, even at zero progress.
            canvas.drawArc(rectF, 0, 360, false, trackPaint);

            /*画进度*/
            if (progress > 0) {
                RectF rectF1 = new RectF();
                rectF1.left = centerX - arcRadius;     //左上角x
                rectF1.top = centerY - arcRadius;      //左上角y
                rectF1.right = centerX + arcRadius;    //右下角x
                rectF1.bottom = centerY + arcRadius;   //右下角y
                // The sweep is progress / maxProgress * 360 from -90 degrees (top): progress 25 of
                // 100 sweeps 90 degrees, to 3 o'clock.
                canvas.drawArc(rectF1, -90, ((float) progress / maxProgress) * 360, false, progressPaint);

                String percent = progress + "%";
                textWidth = textPaint.measureText(percent, 0, percent.length());
                // The text is centered horizontally by its measured width, and the baseline drops
                // a quarter of the line height below center to look vertically centered.
                canvas.drawText(percent, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
            }
        }

        /**
         * Must run after computeArcRadius: each paint copies the colors and stroke width at
         * creation, so changing those fields later does not reach the paints.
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
            // Text size scales with the disc: radius 40 gives 20-pixel text.
            textPaint.setTextSize(radius / 2);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // textHeight is the full ascent-to-descent span rounded up, and onDraw uses it only
            // for the baseline offset.
            textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        }

        /**
         * Sets the current progress to the specified value.
         *
         * @param progress the new progress
         */
        public void setProgress(int progress) {
            this.progress = progress;
            // postInvalidate can be called from any thread, so progress may be set off the UI
            // thread.
            postInvalidate();
        }
    }

    private void startNativeAdCountdown() {
        // The container is made visible before the native ad load is requested into it, and
        // resetAndSendToBack hides it again.
        nativeLayout.setVisibility(View.VISIBLE);
        AddManager.getInstance().loadNativeAd(nativeLayout, null);
        // Emits ticks 0 to 4, one second apart, then completes after five seconds. Each tick and
        // the completion are delivered on the scheduler from MainSchedulers.
        Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(MainSchedulers.getMainScheduler())
                .take(5L)
                .subscribe(new NativeAdCountdownObserver(this, 5));
    }

    /**
     * Stacks four children vertically, one screen-height apart. It drags them together and, on
     * release, settles them a full height up, a full height down, or back to zero.
     */
    public static class VideoDragLayout extends ViewGroup {
        public static final String TAG = "VideoDragLayout";

        /**
         * Field initializers run before the constructor bodies, so the callback already exists
         * when initDragHelper passes it to ViewDragHelper.
         */
        public ViewDragHelper.Callback dragCallback = new MainDragCallback(this);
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
         * Velocity is in pixels per second as ViewDragHelper reports it on release, and the offset
         * is in pixels of the dragged view's top; settleView compares against both.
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
        public static View getBufferView(MainActivity.VideoDragLayout layout) {
            return layout.bufferView;
        }

        public static View getPreviousView(MainActivity.VideoDragLayout layout) {
            return layout.previousView;
        }

        public static View getNextView(MainActivity.VideoDragLayout layout) {
            return layout.nextView;
        }

        public static SlidePosition getSlidePosition(MainActivity.VideoDragLayout layout) {
            return layout.slidePosition;
        }

        public static View getCurrentView(MainActivity.VideoDragLayout layout) {
            return layout.currentView;
        }

        public static DragState getDragState(MainActivity.VideoDragLayout layout) {
            return layout.dragState;
        }

        public static DragState setDragState(MainActivity.VideoDragLayout layout, DragState state) {
            layout.dragState = state;
            return state;
        }

        public static void accessOffsetChildren(MainActivity.VideoDragLayout layout, View triggerView, int topOffset) {
            layout.offsetChildren(triggerView, topOffset);
        }

        public static void accessSettleView(MainActivity.VideoDragLayout layout, View changedView, float yVel) {
            layout.settleView(changedView, yVel);
        }

        private void initDragHelper() {
            // Sensitivity 1f is ViewDragHelper's default touch slop.
            dragHelper = ViewDragHelper.create(this, 1f, dragCallback);
        }


        @Override
        public void computeScroll() {
            // Each frame advances the settle animation started by smoothSlideViewTo, and keeps
            // posting frames until continueSettling reports the animation is finished.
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
            // Returning true keeps this layout receiving the rest of the gesture, so the drag
            // helper sees every move and the release.
            return true;
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // A previousView top of 0 means no drag has moved the children yet, so they get their
            // starting positions. With height 1000, child 0 sits at -1000, child 1 at 0, child 2
            // at 1000 and child 3 at 0.
            if (previousView.getTop() == 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    int childOffset = 0;
                    // Child 3 is exempt from the stacking and always sits at the top.
                    if (i != 3) {
                        childOffset = (i - 1) * getMeasuredHeight();
                    }
                    child.layout(0, childOffset, right - left, childOffset + bottom - top);
                }
            } else {
                // Once a drag has moved the children, a later layout pass re-lays each child at
                // its current bounds, so positions set by drags and offsetChildren are not reset.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.layout(child.getLeft(), child.getTop(), child.getRight(),
                            child.getBottom());
                }
            }

        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Children are measured before super.onMeasure, which sets this view's own size from
            // the specs and the suggested minimum.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        /**
         * Moves every child except triggerView by topOffset pixels, so the others follow the
         * dragged view. Passing a negative value moves them up.
         */
        private void offsetChildren(View triggerView, int topOffset) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (triggerView != child) {
                    child.layout(child.getLeft(), child.getTop() + topOffset,
                            child.getRight(), child.getBottom() + topOffset);
                }
            }
        }

        private void settleView(View changedView, float yVel) {
            // The downward test comes first: with height 1000 and top 250, the target is 1000
            // (PREVIOUS) even if yVel is -1500. With top -150 and yVel -1200, the target is -1000
            // (NEXT).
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
            // smoothSlideViewTo returns true when motion is needed; the posted frame then drives
            // computeScroll until the view reaches settleTarget.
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
