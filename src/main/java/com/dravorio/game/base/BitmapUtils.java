/*
 * Decodes an image from the app's assets and scales it by one factor so it covers a requested
 * size. It also holds two custom views. VideoDragLayout stacks four children as vertical pages and
 * passes touch events to a ViewDragHelper. Static dispatch methods expose its private offset and
 * settle steps to code outside the class, such as the drag callback built from this layout. On
 * release a page is chosen and animated into place, and computeScroll drives each frame.
 * CircleProgressView reads its radius, stroke and colors from XML once, builds its paints from
 * them, and redraws a disc, track ring, progress arc and percentage whenever setProgress is
 * called.
 */
package com.dravorio.game.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.R;

import java.io.IOException;
import java.io.InputStream;

import unnamed.BitmapVideoDragCallback;

/**
 * 图片处理类
 */
public class BitmapUtils {

    /**
     * Returns null for a null or empty name and when opening the asset throws. Otherwise it uses
     * one factor, the larger of width/bitWidth and height/bitHeight, so the result fills both
     * requested sides and may overshoot one of them. Example: a 540x800 asset asked at 1080x1920
     * gives ratios 2.0 and 2.4, so scale 2.4 and a 1296x1920 result.
     */
    public static Bitmap decodeAssetBitmap(@NonNull Context context, float width, float height, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        InputStream is = null;
        AssetManager assetManager = context.getResources().getAssets();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_4444 asks the decoder for 16 bits per pixel, half the memory of ARGB_8888; it
            // is a preference, and the decoder may pick another config.
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
            is = assetManager.open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            int bitWidth = bitmap.getWidth();
            int bitHeight = bitmap.getHeight();
            float scaleWidth = width / bitWidth;
            float scaleHeight = height / bitHeight;
            Matrix matrix = new Matrix();
            // When both ratios are zero or negative, as with a requested width and height of 0,
            // the matrix stays at identity and the bitmap keeps its decoded size. If only one
            // ratio is positive, the max picks that one.
            if (!(scaleWidth <= 0 && scaleHeight <= 0)) {
                if (scaleWidth == 0 || scaleHeight == 0) {
                    float scale = Math.max(scaleWidth, scaleHeight);
                    matrix.postScale(scale, scale);
                } else {
                    float scale = Math.max(scaleWidth, scaleHeight);
                    matrix.postScale(scale, scale);
                }
            } else {
                matrix.postScale(1, 1);
            }
            // The final true turns on bilinear filtering while the matrix is applied, which
            // smooths the scaled pixels.
            return Bitmap.createBitmap(bitmap, 0, 0, bitWidth, bitHeight, matrix, true);
        } catch (IOException ie) {
            ie.printStackTrace();
        } finally {
            // The finally block closes the stream on the success path and on the IOException path
            // alike; a failure to close is only printed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Uses the Context from MyApp.getInstance(), so callers without a Context can load assets; the
     * null and scaling rules above apply unchanged.
     */
    public static Bitmap decodeAssetBitmap(float width, float height, String fileName) {
        return decodeAssetBitmap(MyApp.getInstance(), width, height, fileName);
    }

    /**
     * Needs four children in XML order: index 0 is the page above, 1 the page on screen, 2 the
     * page below, and 3 a view fixed on screen. onFinishInflate binds them and onLayout places
     * them by these indices.
     */
    public static class VideoDragLayout extends ViewGroup {

        public enum DragState {
            STATE_DRAGGING,
            STATE_SETTLING,
            STATE_IDLE
        }

        public enum SlidePosition {
            PREVIOUS,
            CENTER,
            NEXT
        }

        public static final String TAG = "VideoDragLayout";
        //滑动最小速度
        public int minFlingVelocity = 1000;
        //滑动临界值
        public int snapThreshold = 200;
        //滑动页位置
        public int settleOffset = 0;
        //滑动页位置
        public SlidePosition position = SlidePosition.CENTER;
        //状态
        public DragState state = DragState.STATE_IDLE;
        //拖拽view
        public ViewDragHelper dragHelper;
        //手势识别
        public GestureDetector gestureDetector;

        //上一个视频View
        public View previousView;
        //中间播放View
        public View centerView;
        //预加载中间显示View
        public View topView;
        //视频底部信息View
        public View bottomView;

        public VideoDragLayout(Context context) {
            super(context);
            // dragCallback is already set here, because instance field initializers run after
            // super() and before each constructor's body.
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

        // Accessors used by the drag callback
        public static View getCenterView(VideoDragLayout layout) {
            return layout.centerView;
        }

        public static View getPreviousView(VideoDragLayout layout) {
            return layout.previousView;
        }

        public static SlidePosition getPosition(VideoDragLayout layout) {
            return layout.position;
        }

        public static View getBottomView(VideoDragLayout layout) {
            return layout.bottomView;
        }

        public static DragState getState(VideoDragLayout layout) {
            return layout.state;
        }

        public static View getTopView(VideoDragLayout layout) {
            return layout.topView;
        }

        /**
         * Stores the state and returns the same value, so a caller can assign and test in one
         * expression.
         */
        public static DragState setState(VideoDragLayout layout, DragState state) {
            layout.state = state;
            return state;
        }

        public static void dispatchOffsetChildren(VideoDragLayout layout, View changedView, int dy) {
            // Exposes the private offsetChildren to code outside the class, for use while a page
            // is being dragged.
            layout.offsetChildren(changedView, dy);
        }

        public static void dispatchSettleView(VideoDragLayout layout, View releaseView, float yvel) {
            // Exposes the private settleView so a release can choose and start the settle
            // animation.
            layout.settleView(releaseView, yvel);
        }

        private void initDragHelper() {
            // A sensitivity of 1.0 leaves ViewDragHelper's touch slop at its default.
            dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        }

        public ViewDragHelper.Callback dragCallback = new BitmapVideoDragCallback(this);

        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            // Roles come from child indices right after inflation, so the XML order decides them;
            // a layout with fewer than four children leaves the missing fields null.
            previousView = getChildAt(3);
            topView = getChildAt(0);
            centerView = getChildAt(1);
            bottomView = getChildAt(2);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Every child is measured with the parent's own specs, so each page gets the full
            // height. getMeasuredHeight is then read by onLayout and settleView as one page
            // height.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            // A full placement happens only while the center page's top is 0, as on first layout.
            // Otherwise each child is laid out at its current bounds, so a relayout after a drag
            // does not snap the pages back.
            if (centerView.getTop() == 0) {
                int top;
                for (int i = 0; i < getChildCount(); i++) {
                    if (i == 3) {
                        top = 0;
                    } else {
                        // The offset is (i - 1) pages: child 0 sits one page above, child 1 on
                        // screen and child 2 one page below, while child 3 is pinned on screen.
                        // With height 1920, child 2 starts at 1920.
                        top = getMeasuredHeight() * (i - 1);
                    }
                    View child = getChildAt(i);
                    // Each child spans the full width r - l and one parent height, shifted by top.
                    // With height 1920, child 0 gets top -1920 and bottom 0.
                    child.layout(0, top, r - l, b - t + top);
                }
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.layout(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                }
            }
        }

        @Override
        public void computeScroll() {
            // continueSettling(true) advances the animation started by smoothSlideViewTo by one
            // step and returns true while it still runs. Posting another frame calls computeScroll
            // again until it ends.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(VideoDragLayout.this);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // The helper decides, event by event, whether to take the gesture away from the
            // children.
            return this.dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            dragHelper.processTouchEvent(event);
            // Returning true keeps the rest of the gesture's events coming here, so the helper
            // sees the moves and the release.
            return true;
        }

        /**
         * Every child except the dragged one moves by dy, so all pages stay stacked.
         */
        private void offsetChildren(View changedView, int dy) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (changedView != child) {
                    // Example: dy = -40 re-lays out every other child 40 pixels higher, top and
                    // bottom alike.
                    child.layout(child.getLeft(), child.getTop() + dy, child.getRight(), child.getBottom() + dy);
                }
            }
        }

        /**
         * The target depends on the released view's top and its vertical velocity in pixels per
         * second. A top below +200 (snapThreshold) or a velocity above +1000 (minFlingVelocity)
         * moves one page down to PREVIOUS; the mirror case gives NEXT, and anything else returns
         * to CENTER at 0. The downward test runs first, so top 250 with velocity -1500 still
         * yields PREVIOUS.
         */
        private void settleView(View releaseView, float yvel) {
            if (releaseView.getTop() > snapThreshold || yvel > minFlingVelocity) {
                settleOffset = getMeasuredHeight();
                position = SlidePosition.PREVIOUS;
            } else if (releaseView.getTop() < -snapThreshold || yvel < -minFlingVelocity) {
                settleOffset = -getMeasuredHeight();
                position = SlidePosition.NEXT;
            } else {
                settleOffset = 0;
                position = SlidePosition.CENTER;
            }
            // smoothSlideViewTo returns true when the view has to move. The invalidation starts
            // the computeScroll loop that finishes the slide. Example with height 1920: a NEXT
            // settle slides the view to top -1920.
            if (dragHelper.smoothSlideViewTo(releaseView, 0, settleOffset)) {
                ViewCompat.postInvalidateOnAnimation(VideoDragLayout.this);
            }
        }
    }

    /**
     * Static, so an instance needs no enclosing BitmapUtils and a layout file can inflate it.
     */
    static class CircleProgressView extends View {
        public int progress;
        public int centerX;
        public int centerY;
        //最大进度
        public int maxProgress = 100;
        //画圆环的画笔
        public Paint ringPaint;
        //画进度的画笔
        public Paint progressPaint;
        //画字体的画笔
        public Paint textPaint;
        //圆环颜色
        public int ringColor;
        //圆环进度颜色
        public int progressColor;
        //圆环半径
        public float radius;
        //圆环的宽度
        public float strokeWidth;
        //中间进度百分比的文字
        public float textHeight;
        //中间进度百分比的文字
        public float textWidth;
        //圆形进度的半径
        public float arcRadius;
        //填色画笔
        public Paint fillPaint;
        //填充颜色
        public int fillColor;

        public CircleProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // The attributes must be read before the paints are built, because initPaints uses the
            // colors, stroke width and radius that computeRadius sets.
            computeRadius(context, attrs);
            initPaints();
        }

        /**
         * Each attribute falls back to the field's current value, which is 0 for all five, so an
         * unset radius or stroke stays 0 and an unset color is transparent. arcRadius centers the
         * ring's stroke just outside the filled disc: radius 40 and stroke 8 give arcRadius 44, so
         * the stroke covers 40 to 48.
         */
        private void computeRadius(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
            radius = a.getDimension(R.styleable.ProgressRing_ringRadius, radius);
            strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, strokeWidth);
            fillColor = a.getColor(R.styleable.ProgressRing_ringFillColor, fillColor);
            ringColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, ringColor);
            progressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, progressColor);
            // recycle hands the TypedArray back for reuse, so it has to come after every read.
            a.recycle();
            arcRadius = this.radius + this.strokeWidth / 2;
        }

        @Override
        public void onDraw(Canvas canvas) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            canvas.drawCircle(centerX, centerY, radius, fillPaint);
            // The bounding square has side 2 * arcRadius and is centered on the view; a full 360
            // degree stroke inside it draws the track ring.
            RectF oval = new RectF();
            oval.left = (centerX - arcRadius);
            oval.top = (centerY - arcRadius);
            oval.right = arcRadius * 2 + (centerX - arcRadius);
            oval.bottom = arcRadius * 2 + (centerY - arcRadius);
            canvas.drawArc(oval, 0, 360, false, ringPaint);
            // At progress 0 or below only the disc and the track are drawn, with no arc and no
            // text.
            if (progress > 0) {
                RectF oval2 = new RectF();
                oval2.left = centerX - arcRadius;
                oval2.top = centerY - arcRadius;
                oval2.right = arcRadius * 2 + (centerX - arcRadius);
                oval2.bottom = arcRadius * 2 + (centerY - arcRadius);
                // The sweep starts at -90 degrees, which is twelve o'clock, and runs clockwise for
                // progress / maxProgress of a turn. Progress 25 of 100 sweeps 90 degrees, to three
                // o'clock.
                canvas.drawArc(oval2, -90, (((float) progress / maxProgress) * 360), false, progressPaint);
                String text = progress + "%";
                textWidth = textPaint.measureText(text, 0, text.length());
                // Subtracting half the measured width centers the text horizontally. Adding a
                // quarter of textHeight to centerY lowers the baseline so the digits sit near the
                // vertical center.
                canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
            }
        }

        /**
         * Track and progress share strokeWidth, so the arc lies exactly over the ring. The text
         * size is half the radius, for example 20 px for radius 40. textHeight is the font's
         * ascent-to-descent span, rounded up.
         */
        private void initPaints() {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(fillColor);
            fillPaint.setStyle(Paint.Style.FILL);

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
            textPaint.setTextSize(radius / 2);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        }

        //设置进度
        public void setProgress(int progress) {
            // postInvalidate schedules onDraw and may be called off the UI thread. The value is
            // stored as given.
            this.progress = progress;
            postInvalidate();
        }
    }
}
