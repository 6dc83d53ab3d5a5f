/*
 * Dialog fragment with cancel and back buttons and a container into which the shared AddManager
 * loads a native ad with no listener. Views are bound in onViewCreated before click listeners are
 * attached, and the ad load waits for onActivityCreated, when the container is already bound. Each
 * button first dismisses the dialog and then forwards the click to ButtonListener if one was set.
 * The file also holds a vertical pager layout driven by ViewDragHelper through BackDragCallback,
 * and a ring view that draws a percentage.
 */
package com.dravorio.game.base;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.R;

import unnamed.BackDragCallback;

public class BackDialog extends BaseDialogFragment {

    public TextView cancelButton;
    public TextView backButton;
    public RelativeLayout nativeAdLayout;
    /**
     * Optional; a null listener means the buttons only dismiss.
     */
    public ButtonListener listener;


    /**
     * Arguments go through setArguments so they are restored if the fragment is recreated.
     */
    public static BackDialog newInstance(Bundle bundle) {
        BackDialog dialog = new BackDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private void setClickListeners() {
        cancelButton.setOnClickListener(v -> {
            // dismissAllowingStateLoss also works after the state has been saved; the dialog is
            // dismissed before the listener runs.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCancel(v);
            }
        });
        backButton.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onBack(v);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadNativeAd();

    }

    private void loadNativeAd() {
        // Passing null means no load results come back to this dialog.
        AddManager.getInstance().loadNativeAd(nativeAdLayout, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.dialog_back, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the click listeners are attached to them.
        bindViews(view);
        setClickListeners();
    }

    private void bindViews(View dialogView) {
        cancelButton = dialogView.findViewById(R.id.txt_cancel);
        backButton = dialogView.findViewById(R.id.txt_back);
        nativeAdLayout = dialogView.findViewById(R.id.rel_native);
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public BackDialog setListener(ButtonListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * onBack and onCancel receive the clicked view.
     */
    public interface ButtonListener {
        void onBack(View view);

        void onCancel(View view);
    }

    public static class VideoDragLayout extends ViewGroup {

        public static final String TAG = "VideoDragLayout";
        public GestureDetector gestureDetector;
        public View menuView, headerView, footerView, contentView;
        public int minFlingVelocity = 1000, settleThreshold = 200;
        public int settleOffset = 0;
        public ViewDragHelper dragHelper;
        public SlideDirection slideDirection = SlideDirection.CENTER;
        public State dragState = State.STATE_IDLE;
        /**
         * Built as a field initialiser, so it exists before initDragHelper runs in any
         * constructor.
         */
        public ViewDragHelper.Callback dragCallback = new BackDragCallback(this);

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
        public static View getContentView(BackDialog.VideoDragLayout layout) {
            return layout.contentView;
        }

        public static View getMenuView(BackDialog.VideoDragLayout layout) {
            return layout.menuView;
        }

        public static SlideDirection getSlideDirection(BackDialog.VideoDragLayout layout) {
            return layout.slideDirection;
        }

        public static View getFooterView(BackDialog.VideoDragLayout layout) {
            return layout.footerView;
        }

        public static State getDragState(BackDialog.VideoDragLayout layout) {
            return layout.dragState;
        }

        public static View getHeaderView(BackDialog.VideoDragLayout layout) {
            return layout.headerView;
        }

        public static State setDragState(BackDialog.VideoDragLayout layout, State state) {
            layout.dragState = state;
            return state;
        }

        public static void dispatchOffsetChildren(BackDialog.VideoDragLayout layout, View changedView, int dy) {
            layout.offsetChildrenBy(changedView, dy);
        }

        public static void dispatchSettleView(BackDialog.VideoDragLayout layout, View releasedChild, float yvel) {
            layout.settleView(releasedChild, yvel);
        }

        private void initDragHelper() {
            dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // The helper decides whether a gesture becomes a drag and takes it from the children.
            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true keeps the rest of the gesture coming here.
            dragHelper.processTouchEvent(event);
            return true;
        }


        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            // A content top of 0 marks the rest state, where the pages are placed; otherwise
            // current bounds are kept so a layout pass mid-drag does not reset them. Needs a child
            // at index 1, else contentView is null.
            if (contentView.getTop() == 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    int offset;
                    if (i == 3) {
                        offset = 0;
                    } else {
                        // For example, with a height of 1000, children 0, 1 and 2 go to -1000, 0
                        // and 1000. Child 3 stays at 0.
                        offset = getMeasuredHeight() * (i - 1);
                    }
                    final View childAt = getChildAt(i);
                    // Every page takes this layout's full size, shifted vertically by offset.
                    childAt.layout(0, offset, r - l, b - t + offset);
                }
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.layout(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                }
            }
        }

        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            // Children must be in the order header, content, footer, menu.
            menuView = getChildAt(3);
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            footerView = getChildAt(2);
        }

        private void settleView(View releasedChild, float yvel) {
            // With height 800 and threshold 200: top 300 settles to 800 (PREVIOUS), top -300 to
            // -800 (NEXT), top 50 with velocity 0 back to 0 (CENTER). Downward distance or
            // velocity is tested first.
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
            // The settle continues through computeScroll while the helper reports movement left.
            if (dragHelper.smoothSlideViewTo(releasedChild, 0, settleOffset)) {
                ViewCompat.postInvalidateOnAnimation(VideoDragLayout.this);
            }
        }

        /**
         * All children except the dragged one, the menu included, move by dy so the stack keeps
         * its spacing.
         */
        private void offsetChildrenBy(View changedView, int dy) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (changedView != child) {
                    // dy is added to the current edges.
                    child.layout(child.getLeft(), child.getTop() + dy, child.getRight(), child.getBottom() + dy);
                }
            }
        }

        @Override
        public void computeScroll() {
            // Keeps requesting frames until continueSettling reports the view has arrived.
            if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        }

        public enum State {
            STATE_DRAGGING,
            STATE_SETTLING,
            STATE_IDLE
        }

        public enum SlideDirection {
            PREVIOUS, CENTER, NEXT
        }
    }

    /**
     * Static, so a layout file can inflate it. Paints are fixed at construction from
     * the current field values.
     */
    static class CircleProgressView extends View {

        public Paint fillPaint, trackPaint, progressPaint, textPaint;
        public int fillColor, trackColor, progressColor;
        public float strokeWidth;
        public int centerX;
        public int centerY;
        public int progress;
        public int maxProgress = 100;
        public float radius, arcRadius;
        public float textWidth, textHeight;

        public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            computeArcRadius(context, attrs);
            initPaints();
        }

        /**
         * Unset attributes fall back to the current field values, 0 at this point. radius 30 with
         * strokeWidth 6 gives arcRadius 33, centring the stroke just outside the fill.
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
            // Text size follows the radius: radius 30 gives 15.
            textPaint.setTextSize(radius / 2);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Full ascent-to-descent height, rounded up, used to place the baseline.
            textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Centre taken from the current size on every draw.
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            canvas.drawCircle(centerX, centerY, radius, fillPaint);
            RectF current = new RectF();
            current.left = centerX - arcRadius;
            current.top = centerY - arcRadius;
            current.right = centerX - arcRadius + arcRadius * 2;
            current.bottom = centerY - arcRadius + arcRadius * 2;
            canvas.drawArc(current, 0, 360, false, trackPaint);
            // With no progress only the fill and the full track appear.
            if (progress > 0) {
                RectF rectF = new RectF();
                rectF.left = centerX - arcRadius;
                rectF.top = centerY - arcRadius;
                rectF.right = centerX - arcRadius + arcRadius * 2;
                rectF.bottom = centerY - arcRadius + arcRadius * 2;
                // Starts at the top and sweeps clockwise: 50 of 100 gives 180 degrees.
                canvas.drawArc(rectF, -90, ((float) progress / maxProgress) * 360, false, progressPaint);
                String progressStr = progress + "%";
                textWidth = textPaint.measureText(progressStr, 0, progressStr.length());
                // Centred horizontally, with the baseline a quarter of the text height below
                // centre.
                canvas.drawText(progressStr, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
            }
        }

        /**
         * Stores the value and schedules a redraw; postInvalidate may be called from any thread.
         */
        public void setProgress(int progress) {
            this.progress = progress;
            postInvalidate();
        }
    }
}
