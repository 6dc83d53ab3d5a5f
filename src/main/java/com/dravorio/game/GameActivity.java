/*
 * Runs timed levels of the game view and nests two custom views: a four-child vertical drag pager
 * and a circular progress ring. For each level, startLevel saves the level through SharedPreUtils,
 * sets the game view's image index, resets remainingTime and starts a 50 ms RxJava interval whose
 * ticks count the timer view down. When the game view reports completion or the clock reaches
 * zero, the interval is cleared and the success or failed dialog opens, and its listener loads the
 * next or the same level. Pause, help and back dialogs clear the shared CompositeDisposable, and
 * resumeGame starts a fresh interval. The drag layout exposes its fields and its offset and settle
 * steps through static helpers for its ViewDragHelper callback.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.base.BackDialog;
import com.dravorio.game.base.BaseActivity;
import com.dravorio.game.base.ColorUtils;
import com.dravorio.game.base.SharedPreUtils;
import com.dravorio.game.view.PinTuView;
import com.dravorio.game.view.TimerView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import unnamed.GameBackDialogListener;
import unnamed.GameDragCallback;
import unnamed.MainSchedulers;
import unnamed.TimerObserver;

/**
 * Keeps the zero-based current level, the remaining time in milliseconds and the paused flag that
 * drives the pause label.
 */
public class GameActivity extends BaseActivity {

    /**
     * Milliseconds between ticks, and also the amount each tick subtracts, so the countdown
     * follows the number of ticks rather than measured time.
     */
    private static final int TIMER_INTERVAL = 50;

    public PinTuView gameView;
    public TextView levelText;
    public TextView pauseText;
    public TextView helpText;

    /**
     * Holds the timer subscription; clear disposes it but keeps the container usable, so a later
     * timer can reuse it.
     */
    public CompositeDisposable disposable;
    public int level = 0;
    /**
     * Reset to TIMEOUT_MS by startLevel; it can end below zero, because tick checks only after
     * subtracting.
     */
    public int remainingTime;

    public boolean paused = false;

    public TimerView timerView;
    public ImageView backImage;

    public GamePauseDialog pauseDialog;
    public GameFailedDialog failedDialog;
    public GameSuccessDialog successDialog;
    public BackDialog backDialog;
    public GameHelpDialog helpDialog;

    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly; it opens the confirmation dialog, which pauses
        // the clock.
        showBackDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // findViews must run first, because the listeners and initGame use the view fields;
        // initGame also creates the disposable that startLevel needs.
        findViews();
        bindListeners();
        initGame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the level clock and releases the game view's resources when the activity is
        // destroyed.
        disposable.clear();
        gameView.release();
    }

    private void bindListeners() {
        // The reported level is ignored; the success dialog gets the activity's own level.
        gameView.setCompleteListener(level -> showSuccessDialog());
        pauseText.setOnClickListener(v -> togglePause());
        // Tapping the level label skips one level ahead and restarts the clock for it.
        levelText.setOnClickListener(v -> nextLevel());
        helpText.setOnClickListener(v -> onHelpClicked());
        backImage.setOnClickListener(v -> onBackPressed());
    }

    private void nextLevel() {
        level++;
        startLevel(level);
    }

    private void onHelpClicked() {
        // The clock stops before the dialog opens, and the dialog's dismiss listener restarts it.
        pauseGame();
        showHelpDialog();
    }

    private void pauseGame() {
        paused = true;
        // The interval stops, so remainingTime keeps its value until resumeGame.
        disposable.clear();
        updateLabels();
    }

    private void findViews() {
        backImage = findViewById(R.id.img_back);
        gameView = findViewById(R.id.game_view);
        levelText = findViewById(R.id.txt_level);
        timerView = findViewById(R.id.timer);
        pauseText = findViewById(R.id.txt_pause);
        helpText = findViewById(R.id.txt_help);
    }


    private void initGame() {
        // Clamped so that a negative saved value starts at level 0.
        level = Math.max(SharedPreUtils.getLevel(), 0);
        disposable = new CompositeDisposable();
        // The timer's full scale equals the starting remaining time, so the bar empties as
        // remainingTime reaches 0.
        timerView.setMaxValue(TIMEOUT_MS);
        backImage.setColorFilter(ColorUtils.getColor(R.color.white));
        startLevel(level);
    }

    private void togglePause() {
        // Flipped first so the branch acts on the new state; pauseGame then sets it to true again,
        // which changes nothing.
        paused = !paused;
        if (paused) {
            pauseGame();
            showPauseDialog();
        } else {
            resumeGame();
        }
    }

    private void showPauseDialog() {
        // A pause dialog that is still showing is dismissed before the field is replaced.
        if (pauseDialog != null && pauseDialog.isShowing()) {
            pauseDialog.dismissAllowingStateLoss();
        }
        pauseDialog = GamePauseDialog.newInstance(null);
        pauseDialog.showDialog(getSupportFragmentManager());
        // Closing through the dialog's back action restarts the clock.
        pauseDialog.setBackListener(this::resumeGame);
    }


    private void showBackDialog() {
        // A repeated back press while the dialog shows returns early, so no second dialog is
        // stacked.
        if (backDialog != null && backDialog.isShowing()) {
            return;
        }
        pauseGame();
        backDialog = BackDialog.newInstance(null);
        backDialog.setListener(new GameBackDialogListener(this)).showDialog(getSupportFragmentManager());
    }

    private void showHelpDialog() {
        if (helpDialog != null && helpDialog.isShowing()) {
            helpDialog.dismissAllowingStateLoss();
        }
        helpDialog = GameHelpDialog.newInstance(null);
        helpDialog.showDialog(getSupportFragmentManager());
        // Any dismissal resumes, so leaving help restarts the clock.
        helpDialog.setDismissListener(dialogInterface -> resumeGame());
    }


    private void showFailedDialog() {
        // Stops the interval so no further ticks arrive while the dialog is open.
        disposable.clear();
        dismissFailedDialog();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_LEVEL, level);
        failedDialog = GameFailedDialog.newInstance(args);
        failedDialog.showDialog(getSupportFragmentManager());
        // Retry loads whichever level the dialog hands back, through startLevel, so it is saved
        // and gets a full clock.
        failedDialog.setListener(level -> loadLevel(level));
    }

    private void showSuccessDialog() {
        disposable.clear();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_LEVEL, level);
        successDialog = GameSuccessDialog.newInstance(args);
        successDialog.showDialog(getSupportFragmentManager());
        // Loads the level after the one the dialog reports; with 4 reported, level 5 starts.
        successDialog.setNextListener(level -> loadLevel(level + 1));
    }

    /** Entry point for the timer observer. */
    public static void dispatchTick(GameActivity activity, int elapse) {
        activity.tick(elapse);
    }

    /** Entry point for the back dialog listener. */
    public static void dispatchResume(GameActivity activity) {
        activity.resumeGame();
    }

    private void resumeGame() {
        paused = false;
        updateLabels();
        startTimer();
    }

    private void loadLevel(int level) {
        this.level = level;
        startLevel(level);
    }

    private void dismissFailedDialog() {
        if (failedDialog != null && failedDialog.isShowing()) {
            failedDialog.dismissAllowingStateLoss();
        }
    }

    private void tick(int elapse) {
        // With remainingTime at 120, three ticks give 70, 20 and -30, and the third reaches the
        // failure branch.
        remainingTime -= TIMER_INTERVAL;
        timerView.setCurrentValue(remainingTime);
        if (remainingTime <= 0) {
            // showFailedDialog clears the interval, so no later tick reaches this branch for the
            // same level.
            showFailedDialog();
        }
    }

    private void updateLabels() {
        // Addition runs before the string conversion, so level 0 shows as "1".
        levelText.setText(level + 1 + "");
        // While paused, the label offers continue.
        pauseText.setText(paused ? R.string.t_continue : R.string.pause);
    }

    private void startTimer() {
        // Disposes any earlier subscription held in the disposable before a new interval starts.
        disposable.clear();
        // The first tick comes one interval after subscribing, and ticks are observed on the
        // scheduler from MainSchedulers.
        Observable.interval(TIMER_INTERVAL, TIMER_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(MainSchedulers.getMainScheduler())
                .subscribe(new TimerObserver(this, disposable));
    }

    private void startLevel(int level) {
        // Stops the old clock first; paused is then reset, so a new level always starts running.
        pauseGame();
        this.level = level;
        // Saving here means a relaunch resumes at the last level started, not the last one
        // finished.
        SharedPreUtils.setLevel(level);
        gameView.setImageIndex(level);
        remainingTime = TIMEOUT_MS;
        paused = false;
        updateLabels();
        startTimer();
    }

    /**
     * Stacks children vertically: child 0 one page above, child 1 in view, child 2 one page below,
     * and child 3 over the same area as child 1. ViewDragHelper moves the dragged child, and the
     * helper's callback reaches the siblings and the settle step through the static methods.
     */
    public static class VideoDragLayout extends ViewGroup {
        public static final String TAG = "VideoDragLayout";

        /**
         * Fling velocity beyond which the captured view settles on the neighbouring view.
         */
        public int maxFlingVelocity = 1000;

        /**
         * Drag distance in pixels past which a release moves to the neighbouring page.
         */
        public int threshold = 200;

        /**
         * Top that the settling view slides to: minus the height, 0 or the height.
         */
        public int targetOffset = 0;

        public ViewDragHelper dragHelper;

        public GestureDetector gestureDetector;

        public View currentView;
        public View previousView;
        public View nextView;
        public View lowerView;

        /**
         * Which page the last settle chose; it keeps that value after the animation ends.
         */
        public SlidePosition position = SlidePosition.CENTER;

        /**
         * Written only through setState and never read inside this class.
         */
        public DragState state = DragState.STATE_IDLE;

        /**
         * The callback for dragging
         */
        public ViewDragHelper.Callback dragCallback = new GameDragCallback(this);

        public VideoDragLayout(Context context) {
            super(context);
            // Field initializers run before this constructor body, so dragCallback is already set
            // when the helper is created.
            initDragHelper();
        }

        public VideoDragLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            initDragHelper();
        }

        public VideoDragLayout(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initDragHelper();
        }

        /**
         * These static accessors let the drag callback read and change the layout's fields.
         */
        public static View getCurrentView(VideoDragLayout layout) {
            return layout.currentView;
        }

        public static View getLowerView(VideoDragLayout layout) {
            return layout.lowerView;
        }

        public static SlidePosition getPosition(VideoDragLayout layout) {
            return layout.position;
        }

        public static View getNextView(VideoDragLayout layout) {
            return layout.nextView;
        }

        public static DragState getState(VideoDragLayout layout) {
            return layout.state;
        }

        public static View getPreviousView(VideoDragLayout layout) {
            return layout.previousView;
        }

        /**
         * Returns the stored state so the caller can use it in one expression.
         */
        public static DragState setState(VideoDragLayout layout, DragState state) {
            layout.state = state;
            return state;
        }

        public static void offsetSiblings(VideoDragLayout layout, View capturedView, int dy) {
            layout.offsetOtherViews(capturedView, dy);
        }

        public static void settleCapturedView(VideoDragLayout layout, View view, float velocity) {
            layout.settleView(view, velocity);
        }


        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            dragHelper.processTouchEvent(event);
            // Always consumes the event, so later events of the gesture keep arriving here.
            return true;
        }

        @Override
        public void computeScroll() {
            // continueSettling moves the view one step per frame; posting again keeps the
            // animation going until it returns false.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            // Roles are fixed by child order in the layout file; with fewer than four children,
            // the missing roles are null.
            lowerView = getChildAt(3);
            previousView = getChildAt(0);
            currentView = getChildAt(1);
            nextView = getChildAt(2);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Children are measured with this layout's own specs; super then sets this layout's
            // size, which later serves as the page height.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            int top = currentView.getTop();
            // Full stacking happens only while the current page rests at top 0; during a drag or
            // settle, the else branch keeps every child where it is, so a relayout does not snap
            // the pages back.
            if (top == 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    // Offset is (i - 1) * height, except child 3 at 0. With height 1000: child 0
                    // at -1000, child 1 at 0, child 2 at +1000, child 3 at 0.
                    int offset = i == 3 ? 0 : (i - 1) * getMeasuredHeight();
                    View child = getChildAt(i);
                    // Every child gets the layout's full width and height, shifted down by offset.
                    child.layout(0, offset, r - l, b - t + offset);
                }
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.layout(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                }
            }
        }


        /**
         * Settles the captured view
         *
         * @param view     the settling view
         * @param velocity the final velocity
         */
        private void settleView(View view, float velocity) {
            // Height 1000, top 250 and velocity 0 give target 1000 and PREVIOUS; top 150 with
            // velocity -1200 fails this test but passes the next, giving target -1000 and NEXT.
            if (view.getTop() > threshold || velocity > maxFlingVelocity) {
                targetOffset = getMeasuredHeight();
                position = SlidePosition.PREVIOUS;


            } else if (view.getTop() < -threshold || velocity < -maxFlingVelocity) {
                targetOffset = -getMeasuredHeight();
                position = SlidePosition.NEXT;
            } else {
                targetOffset = 0;
                position = SlidePosition.CENTER;
            }
            // smoothSlideViewTo returns true while motion remains; computeScroll then drives the
            // rest of the slide.
            if (dragHelper.smoothSlideViewTo(view, 0, targetOffset)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }


        private void initDragHelper() {
            dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        }


        /**
         * Moves every child except the dragged one, child 3 included, by the same dy, so the pages
         * stay stacked around it.
         */
        private void offsetOtherViews(View capturedView, int dy) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (capturedView != child) {
                    child.layout(child.getLeft(), child.getTop() + dy,
                            child.getRight(), child.getBottom() + dy);

                }
            }
        }


        public enum DragState {
            STATE_DRAGGING,
            STATE_SETTLING,
            STATE_IDLE
        }

        /**
         * PREVIOUS means the dragged page was sent downward, bringing the page above into view.
         */
        public enum SlidePosition {
            PREVIOUS,
            CENTER,
            NEXT
        }

    }

    /**
     * Static, so a layout file can inflate it without an enclosing GameActivity.
     */
    static class CircleProgressView extends View {

        /**
         * Radius of the filled background circle, from the ringRadius attribute.
         */
        public float radius;
        public int backgroundColor;
        public Paint backgroundPaint;

        public int ringColor;
        public float strokeWidth;
        /**
         * Radius of the ring's centre line, derived from radius and strokeWidth.
         */
        public float arcRadius;
        public Paint ringPaint;


        public int progressColor;
        public Paint progressPaint;


        /**
         * Value out of maxProgress; only values above 0 draw the arc and the text.
         */
        public int progress;
        public int maxProgress = 100;
        public int centerX;
        public int centerY;

        public Paint textPaint;
        public float textWidth;
        public float textHeight;

        public CircleProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Attributes must be read before initPaints, which copies the colours, stroke width
            // and radius into the paints.
            computeArcRadius(context, attrs);
            initPaints();
        }

        private void computeArcRadius(Context context, AttributeSet attrs) {
            // Each attribute falls back to the field's current value, which is still the Java
            // default at this point.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
            radius = a.getDimension(R.styleable.ProgressRing_ringRadius, radius);
            strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, strokeWidth);
            backgroundColor = a.getColor(R.styleable.ProgressRing_ringFillColor, backgroundColor);
            ringColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, ringColor);
            progressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, progressColor);
            a.recycle();
            // The stroke is centred on the arc, so adding half its width puts the ring's inner
            // edge on the background circle. With radius 40 and stroke 8, arcRadius is 44 and the
            // ring spans 40 to 48. Here radius and strokeWidth hold the layout's values.
            arcRadius = radius + strokeWidth / 2;
        }

        @Override
        public void onDraw(Canvas canvas) {
            // draw circle background
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;

            // The background is drawn first, then the track over its edge, then the progress arc
            // on top.
            canvas.drawCircle(centerX, centerY, radius, backgroundPaint);

            RectF rectF = new RectF();
            rectF.left = centerX - arcRadius;
            rectF.top = centerY - arcRadius;
            // Equals centerX + arcRadius, so the arc's bounding square has side 2 * arcRadius
            // around the centre.
            rectF.right = centerX - arcRadius + arcRadius * 2;
            rectF.bottom = centerY - arcRadius + arcRadius * 2;
            canvas.drawArc(rectF, 0, 360, false, ringPaint);
            if (progress > 0) {
                RectF rf = new RectF();
                rf.left = centerX - arcRadius;
                rf.top = centerY - arcRadius;
                rf.right = centerX - arcRadius + arcRadius * 2;
                rf.bottom = centerY - arcRadius + arcRadius * 2;
                // Starts at -90, the top, and sweeps clockwise by progress / maxProgress of a
                // turn; progress 25 of 100 sweeps 90 degrees.
                canvas.drawArc(rf, -90, ((float) progress / maxProgress) * 360, false, progressPaint);

                // The label shows the raw progress value followed by a percent sign.
                String res = progress + "%";
                textWidth = textPaint.measureText(res, 0, res.length());
                // Centred horizontally by its measured width; adding a quarter of the line height
                // lowers the baseline so the glyphs sit near the middle.
                canvas.drawText(res, centerX - (textWidth / 2), centerY + (textHeight / 4), textPaint);
            }
        }

        private void initPaints() {
            backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setColor(backgroundColor);
            backgroundPaint.setStyle(Paint.Style.FILL);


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
            // Text size is half the background radius: 20 for a radius of 40.
            textPaint.setTextSize(radius / 2);

            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Line height from ascent to descent, rounded up; onDraw uses it for vertical
            // placement.
            textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);

        }

        public void setProgress(int progress) {
            this.progress = progress;
            // postInvalidate queues a redraw and may be called off the UI thread.
            postInvalidate();
        }


    }

}
