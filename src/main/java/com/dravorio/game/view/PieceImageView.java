/*
 * Provides an image tile that keeps a slot, a sort index and a lifted flag, shades itself while
 * selected, and can free its bitmap; tiles order themselves by index. Two nested views sit
 * alongside it. ProgressRing draws a filled disc, a full track ring and, once progress is
 * positive, a clockwise arc with a percent label. VideoDragLayout stacks its children one
 * page-height apart and hands touches to a ViewDragHelper whose callback is built from
 * PieceImageDragCallback with this layout. Through the static accessors, that callback can read
 * and set the drag state, move the sibling pages by the same amount and settle the dragged child
 * onto the previous, current or next page.
 */
package com.dravorio.game.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.R;
import com.dravorio.game.base.ColorUtils;

import unnamed.PieceImageDragCallback;

public class PieceImageView extends AppCompatImageView implements Comparable<PieceImageView> {

    public int slot;
    public int index;
    public int shadeColor;
    public boolean lifted = false;

    public PieceImageView(Context context) {
        this(context, null);
    }

    public PieceImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieceImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The shade color is resolved once at construction and reused on every draw.
        shadeColor = ColorUtils.getColor(R.color.shade_color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shade is drawn after super.onDraw so it covers the image, and drawColor fills the
        // whole canvas area rather than just the bitmap bounds.
        if (isSelected()) {
            canvas.drawColor(shadeColor);
        }
    }


    /**
     * Clears every translation and the lifted flag, then returns the view so the setters can be
     * chained in one expression.
     */
    public PieceImageView reset() {
        setTranslationX(0);
        setTranslationY(0);
        setTranslationZ(0);
        setLifted(false);
        return this;
    }

    public PieceImageView setLifted(boolean lifted) {
        this.lifted = lifted;
        return this;
    }

    /**
     * Only a BitmapDrawable has its bitmap recycled, but the image is cleared in every case,
     * including when no drawable is set. A recycled bitmap can no longer be drawn, so it must not
     * still be shown by another view.
     */
    public void releaseBitmap() {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bm = bd.getBitmap();
            bm.recycle();
        }
        setImageBitmap(null);
    }


    @Override
    public int compareTo(PieceImageView o) {
        // Sorts ascending by index: a tile with index 3 compared with one at 5 returns -2, so it
        // comes first.
        return index - o.index;
    }


    public PieceImageView setIndex(int index) {
        this.index = index;
        return this;
    }

    public PieceImageView setSlot(int slot) {
        this.slot = slot;
        return this;
    }

    static class ProgressRing extends View {

        public Paint fillPaint;
        public Paint strokePaint;
        public Paint textPaint;
        public Paint progressPaint;

        public int fillColor;
        public int strokeColor;
        public int progressColor;

        public float strokeWidth;
        public float radius;
        public float arcRadius;

        public float textWidth;
        public float textHeight;

        public int centerX;
        public int centerY;

        public int progress;
        /**
         * With a maximum of 100, progress reads directly as a percent, and the label shows the raw
         * value with a percent sign.
         */
        public int maxProgress = 100;

        public ProgressRing(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Attributes must be read before initPaints, because the paints copy the colors,
            // stroke width and radius when they are created.
            computeArcRadius(context, attrs);
            initPaints();
        }

        private void computeArcRadius(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
            // Each attribute falls back to the field's current value, which is still the zero
            // default at this point.
            radius = a.getDimension(R.styleable.ProgressRing_ringRadius, radius);
            strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, strokeWidth);
            fillColor = a.getColor(R.styleable.ProgressRing_ringFillColor, fillColor);
            strokeColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, strokeColor);
            progressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, progressColor);
            a.recycle();
            // The ring's stroke is centered on arcRadius, so its inner edge lands exactly on the
            // disc edge: with radius 40 and stroke 8, arcRadius is 44 and the stroke spans 40 to
            // 48.
            arcRadius = radius + strokeWidth / 2f;
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The center is recomputed on each draw, so the ring follows any size change without
            // extra bookkeeping.
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;

            canvas.drawCircle(centerX, centerY, radius, fillPaint);

            RectF oval = new RectF();
            oval.left = centerX - arcRadius;
            oval.top = centerY - arcRadius;
            // This works out to centerX + arcRadius, so the oval is a square of side 2 * arcRadius
            // around the center.
            oval.right = centerX - arcRadius + arcRadius * 2f;
            oval.bottom = centerY - arcRadius + arcRadius * 2f;
            canvas.drawArc(oval, 0, 360, false, strokePaint);

            // At zero or negative progress, only the disc and the empty track are drawn, with no
            // arc and no label.
            if (progress > 0) {
                RectF ovalA = new RectF();
                ovalA.left = centerX - arcRadius;
                ovalA.top = centerY - arcRadius;
                ovalA.right = centerX - arcRadius + arcRadius * 2f;
                ovalA.bottom = centerY - arcRadius + arcRadius * 2f;
                // The sweep starts at -90 degrees, which is the top, and runs clockwise: progress
                // 25 of 100 gives a 90-degree arc ending at the right.
                canvas.drawArc(ovalA, -90, ((float) progress / maxProgress) * 360f, false, progressPaint);

                String text = progress + "%";
                textWidth = textPaint.measureText(text, 0, text.length());
                // The label is centered horizontally from its measured width, and its baseline
                // sits a quarter of the text height below the center.
                canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
            }
        }

        private void initPaints() {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(fillColor);
            fillPaint.setStyle(Paint.Style.FILL);

            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(strokeColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);

            progressPaint = new Paint();
            progressPaint.setAntiAlias(true);
            progressPaint.setColor(progressColor);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(strokeWidth);

            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(progressColor);
            // The text size is tied to the disc radius. textHeight is measured once here from the
            // font's ascent-to-descent span.
            textPaint.setTextSize(radius / 2f);

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        }

        public void setProgress(int progress) {
            this.progress = progress;
            // postInvalidate schedules a redraw, so progress can also be updated off the UI
            // thread.
            postInvalidate();
        }

    }

    public static class VideoDragLayout extends ViewGroup {
        public static final String TAG = "VideoDragLayout";

        public static enum SlidePosition {
            PREVIOUS,
            CENTER,
            NEXT
        }

        public static enum DragState {
            STATE_DRAGGING,
            STATE_SETTLING,
            STATE_IDLE
        }

        public View firstChild;
        public View secondChild;
        public View thirdChild;
        public View fourthChild;
        public GestureDetector gestureDetector;
        public ViewDragHelper dragHelper;
        /**
         * Both thresholds are compared in settleView: velocityThreshold against the deltaY passed
         * in, and settleThreshold against the dragged child's top.
         */
        public int velocityThreshold = 1000;
        public int settleThreshold = 200;
        public int settleOffset = 0;
        public DragState state = DragState.STATE_IDLE;

        /**
         * Field initializers run before the constructor bodies, so the callback already exists
         * when initDragHelper passes it to ViewDragHelper.create.
         */
        public ViewDragHelper.Callback dragCallback = new PieceImageDragCallback(this);

        public SlidePosition targetPosition = SlidePosition.CENTER;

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

        // Static accessors to the layout's state
        public static View getSecondChild(VideoDragLayout layout) {
            return layout.secondChild;
        }

        public static View getFourthChild(VideoDragLayout layout) {
            return layout.fourthChild;
        }

        public static SlidePosition getTargetPosition(VideoDragLayout layout) {
            return layout.targetPosition;
        }

        public static View getThirdChild(VideoDragLayout layout) {
            return layout.thirdChild;
        }

        public static DragState getState(VideoDragLayout layout) {
            return layout.state;
        }

        public static View getFirstChild(VideoDragLayout layout) {
            return layout.firstChild;
        }

        /**
         * Assigns the state and returns that same value to the caller.
         */
        public static DragState setState(VideoDragLayout layout, DragState state) {
            layout.state = state;
            return state;
        }

        /**
         * These static forwarders let the callback reach private methods through the layout
         * instance it was given.
         */
        public static void offsetOtherChildren(VideoDragLayout layout, View draggedView, int deltaY) {
            layout.offsetOtherChildren(draggedView, deltaY);
        }

        public static void settleView(VideoDragLayout layout, View draggedView, float deltaY) {
            layout.settleView(draggedView, deltaY);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            dragHelper.processTouchEvent(event);
            // The event is always consumed, so the rest of the gesture keeps arriving here for the
            // drag helper.
            return true;
        }

        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            // Children are fetched by position. With fewer than four inflated children, the
            // missing fields are null.
            fourthChild = getChildAt(3);
            firstChild = getChildAt(0);
            secondChild = getChildAt(1);
            thirdChild = getChildAt(2);
        }

        @Override
        public void computeScroll() {
            // While a settle animation is still running, each frame advances it and requests the
            // next frame.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Each child is measured with the parent's own specs, so every page gets the full
            // layout size.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        private void initDragHelper() {
            dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            // Initial layout stacks the children by page height; afterwards keep their current positions
            if (secondChild.getTop() == 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    // Child 3 sits at offset 0 and the rest stack around it by page height: with a
                    // measured height of 1000, child 0 starts at -1000, child 1 at 0 and child 2
                    // at 1000.
                    int topOffset  = i == 3 ? 0 : (i-1) * getMeasuredHeight() ;
                    getChildAt(i).layout(0, topOffset, r - l, b - t + topOffset);
                }
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Children are re-laid out at their current bounds, so a later layout pass
                    // does not undo offsets left by dragging.
                    child.layout(child.getLeft(),child.getTop(),child.getRight(),child.getBottom());
                }
            }
        }

        private void settleView(View draggedView, float deltaY) {
            // A page flip is chosen by distance or by deltaY. With a 200 threshold, a top of 250
            // settles to PREVIOUS at +height, and a top of -150 with deltaY -1200 settles to NEXT
            // at -height. Anything else returns to 0.
            if (draggedView.getTop() > settleThreshold || deltaY > velocityThreshold) {
                settleOffset = getMeasuredHeight();
                targetPosition = SlidePosition.PREVIOUS;
            } else if (draggedView.getTop() < -settleThreshold || deltaY < -velocityThreshold) {
                settleOffset = -getMeasuredHeight();
                targetPosition = SlidePosition.NEXT;
            } else {
                settleOffset = 0;
                targetPosition = SlidePosition.CENTER;
            }
            // smoothSlideViewTo returns true when movement is needed; invalidating then makes
            // computeScroll run the animation.
            if (dragHelper.smoothSlideViewTo(draggedView, 0, settleOffset)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        private void offsetOtherChildren(View draggedView, int deltaY) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (draggedView != child) {
                    // Every other child shifts by the same deltaY, so all pages move together with
                    // the dragged one.
                    child.layout(child.getLeft(), child.getTop() + deltaY, child.getRight(), child.getBottom() + deltaY);
                }
            }
        }
    }

}
