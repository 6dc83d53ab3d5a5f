/*
 * Provides an RxJava Observer base that keeps its subscription so it can be released when the
 * stream ends, plus two static nested Android views. onSubscribe stores the Disposable and, when a
 * CompositeDisposable was passed in, adds it there. onComplete and onError then release it through
 * the container if one is held, or by disposing it directly. VideoDragLayout lays out its first
 * four children as full-height pages and drags them vertically through a ViewDragHelper wired to
 * an ObserverDragCallback. On release it slides to the previous, current or next page.
 * CircleProgressView draws a filled circle, a track ring and a clockwise progress arc with the
 * percentage, styled from XML attributes.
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

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.R;

import unnamed.ObserverDragCallback;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the Disposable received in onSubscribe. When a CompositeDisposable was given, it adds that
 * Disposable there and removes it from compositeDisposable again on completion.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    /**
     * Null until onSubscribe runs; while it is null, onComplete does nothing.
     */
    public Disposable upstream;
    /**
     * Set only by the one-argument constructor, and set back to null by the first onComplete that
     * removes upstream from it.
     */
    public CompositeDisposable compositeDisposable;

    public BaseObserver(@Nullable CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    /**
     * With no container, completion and errors dispose upstream directly.
     */
    public BaseObserver() {
    }

    @Override
    @CallSuper
    public void onComplete() {
        // With both set, upstream is removed from compositeDisposable and compositeDisposable is
        // cleared, so a repeated call falls through to the upstream branch. With neither set,
        // nothing happens.
        if (compositeDisposable != null && upstream != null) {
            // CompositeDisposable.remove also disposes what it removes, so this branch ends the
            // subscription as well as dropping it from the container.
            compositeDisposable.remove(upstream);
            compositeDisposable = null;
        } else if (upstream != null && !upstream.isDisposed()) {
            upstream.dispose();
        }
    }

    @Override
    @CallSuper
    public void onSubscribe(Disposable d) {
        // The Disposable is stored before forwarding, so compositeDisposable and onComplete see the
        // same one. With a null compositeDisposable, as from the no-arg constructor, it is only
        // stored.
        this.upstream = d;
        // Adding it to the container means clearing or disposing that container from outside also
        // cancels this subscription.
        if (compositeDisposable != null)
            compositeDisposable.add(upstream);
    }

    /**
     * Empty by default; subclasses override it to handle each item and need no super call here.
     */
    @Override
    public void onNext(T t) {
    }

    @Override
    @CallSuper
    public void onError(Throwable e) {
        // Errors take the same release path as completion, so an override must call super or the
        // subscription is left held.
        onComplete();
    }

    /**
     * Returns null before onSubscribe has run.
     */
    public Disposable getUpstream() {
        return this.upstream;
    }


    /**
     * onLayout reads secondChild, which is set only in onFinishInflate, so this layout expects to
     * be inflated with its children before it is laid out.
     */
    public static class VideoDragLayout extends ViewGroup {
        public static final String TAG = "VideoDragLayout";

        public View
                firstChild, // 第一个子View
                secondChild, // 第二个子View
                thirdChild, // 第三个子View
                fourthChild; // 第四个子View

        public enum DragState {
            STATE_DRAGGING, // 拖拽中
            STATE_SETTLING, // 松手后自动滑动中
            STATE_IDLE // 静止
        }


        /**
         * Written in this class only through setDragState, so it remains STATE_IDLE until that is
         * called.
         */
        public DragState dragState = DragState.STATE_IDLE; // 当前拖拽状态

        /**
         * Created by initDragHelper in each constructor.
         */
        public ViewDragHelper dragHelper; // 拖拽辅助类
        public GestureDetector gestureDetector;

        /**
         * Compared with settleView's yvel upward and downward; a faster release snaps a page
         * regardless of where the child lies.
         */
        public int flingVelocity = 1000; // 快速滑动的速度阈值
        /**
         * Measured from top 0 either way: a drop 201 px below or above snaps to the page on that
         * side.
         */
        public int snapThreshold = 200; // 位置阈值, 超过则切换到上一个/下一个
        /**
         * Becomes the measured height, its negative or 0, and is the top handed to
         * smoothSlideViewTo.
         */
        public int settleOffset = 0; // 松手后滑动到的目标top
        /**
         * Starts as CENTER and is replaced by settleView on every release.
         */
        public SlidePosition slidePosition = SlidePosition.CENTER; // 松手后滑动的方向

        public enum SlidePosition { // 滑动分类
            PREVIOUS, // 上一个
            CENTER, // 居中
            NEXT // 下一个
        }

        public VideoDragLayout(Context context) {
            super(context);
            initDragHelper();
        }

        // 在xml布局中使用时调用
        public VideoDragLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            initDragHelper();
        }

        // 带style属性时调用
        public VideoDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initDragHelper();
        }

        // 供拖拽回调访问的静态方法
        public static View getSecondChild(VideoDragLayout layout) {
            return layout.secondChild;
        }

        public static View getFourthChild(VideoDragLayout layout) {
            return layout.fourthChild;
        }

        public static SlidePosition getSlidePosition(VideoDragLayout layout) {
            return layout.slidePosition;
        }

        public static View getThirdChild(VideoDragLayout layout) {
            return layout.thirdChild;
        }

        public static DragState getDragState(VideoDragLayout layout) {
            return layout.dragState;
        }

        public static View getFirstChild(VideoDragLayout layout) {
            return layout.firstChild;
        }

        /**
         * Hands back the state it set, so a caller can assign and test it in one expression.
         */
        public static DragState setDragState(VideoDragLayout layout, DragState state) {
            layout.dragState = state;
            return state;
        }

        /**
         * These statics give outside code access to the private offsetChildren and settleView.
         */
        public static void offsetChildrenOf(VideoDragLayout layout, View exclude, int heightOffset) {
            layout.offsetChildren(exclude, heightOffset);
        }

        public static void settleViewOf(VideoDragLayout layout, View child, float yVelocity) {
            layout.settleView(child, yVelocity);
        }

        // 拖拽回调
        public ViewDragHelper.Callback dragCallback = new ObserverDragCallback(this);


        private void initDragHelper() {
            // dragCallback is ready by now: field initializers run after super(...) returns and
            // before the rest of each constructor. Sensitivity 1.0 keeps the helper's normal touch
            // slop.
            dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        }


        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            // Indices are read once after inflation; later children are not tracked, and a missing
            // index leaves its field null.
            fourthChild = getChildAt(3);
            firstChild = getChildAt(0);
            secondChild = getChildAt(1);
            thirdChild = getChildAt(2);
        }

        // 触摸事件交给ViewDragHelper处理
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Returning true keeps the whole gesture, from ACTION_DOWN to the final up, coming
            // here for the helper.
            dragHelper.processTouchEvent(ev);
            return true;
        }

        // 由ViewDragHelper决定是否拦截
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        // 测量子视图：
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The layout's own measured height, set by super.onMeasure from the specs, is the page
            // height later used for placing and snapping.
            measureChildren(widthMeasureSpec, heightMeasureSpec); // 先测量子View的大小
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // The first pass only: with height 1000, children 0..3 get tops -1000, 0, 1000 and 0.
            if (secondChild.getTop() == 0) { // 初始状态: 按序号纵向排列子View
                int offset = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    if (i == 3) {
                        offset = 0;
                    } else {
                        offset = getMeasuredHeight() * (i - 1);
                    }
                    // Every child is given this layout's full size, whatever it measured, moved
                    // down by offset.
                    getChildAt(i).layout(0, offset, right - left, bottom - top + offset);// 给每个子View设定四个点的位置
                }
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    // Keeping current bounds stops a layout pass from snapping children back while
                    // a drag or slide has secondChild off 0.
                    View child = getChildAt(i);
                    child.layout(child.getLeft(), child.getTop(),
                            child.getRight(), child.getBottom());// 保持各子View当前位置
                }
            }

        }

        // 滑动未结束则继续刷新
        @Override
        public void computeScroll() {
            // Each call advances the slide one step; reposting while continueSettling returns true
            // runs it to the target top.
            if (this.dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        /***
         * 松手后根据位置和速度决定滑动目标
         *
         * @param child 被释放的View
         * @param yvel y方向速度
         */
        private void settleView(View child, float yvel) {

            // Position is tested before the opposite fling. With height 1000, top 300 and yvel
            // -1500 settles at 1000 as PREVIOUS. Top -50 with that yvel falls to NEXT at -1000.
            if (child.getTop() > snapThreshold || yvel > flingVelocity) {
                settleOffset = getMeasuredHeight();
                slidePosition = SlidePosition.PREVIOUS;
            } else if (child.getTop() < -snapThreshold || yvel < -flingVelocity) {
                settleOffset = -getMeasuredHeight();
                slidePosition = SlidePosition.NEXT;

            } else {
                // A drop within 200 px of 0 and slower than the fling speed returns to top 0.
                settleOffset = 0;
                slidePosition = SlidePosition.CENTER;
            }
            // Only the released child is animated, to left 0 and settleOffset; if motion remains,
            // the posted frame drives computeScroll.
            if (dragHelper.smoothSlideViewTo(child, 0, settleOffset)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        /***
         * 将除exclude外的子View纵向偏移
         */
        private void offsetChildren(View exclude, int heightOffset) {

            // exclude is compared by reference, so null moves every child; each moved child keeps
            // its horizontal edges and shifts by heightOffset, down when positive.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (exclude == child) {
                    continue;
                }
                child.layout(child.getLeft(), child.getTop() + heightOffset,
                        child.getRight(), child.getBottom() + heightOffset);
            }

        }

    }

    /**
     * A static nested class, so it needs no enclosing BaseObserver and a layout file can inflate it.
     */
    static class CircleProgressView extends View {

        public float radius;
        public float strokeWidth;
        public int maxProgress = 100;
        public int progress;
        public int trackColor;
        public int progressColor;
        public int fillColor;
        public Paint fillPaint;
        public Paint trackPaint;
        public Paint progressPaint;
        public Paint textPaint;
        public float textWidth;
        public float textHeight;
        public int centerX;
        public int centerY;
        public float arcRadius;

        /**
         * Attributes must be read before initPaints, since the paints copy colors, stroke width
         * and radius then and do not follow later field changes.
         */
        public CircleProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            computeArcRadius(context, attrs);
            initPaints();
        }

        private void computeArcRadius(Context context, AttributeSet attrs) {
            // Defaults are the fields' current values, still Java's zero default, so an absent
            // attribute gives zero size or the transparent color 0.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
            radius = a.getDimension(R.styleable.ProgressRing_ringRadius, radius);
            strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, strokeWidth);
            fillColor = a.getColor(R.styleable.ProgressRing_ringFillColor, fillColor);
            trackColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, trackColor);
            progressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, progressColor);
            a.recycle();
            // Half a stroke out from the fill: radius 30 and stroke 10 give arcRadius 35, and the
            // centered stroke spans 30 to 40, touching the filled circle.
            arcRadius = radius + (strokeWidth / 2);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Taken from the current size on every draw, so resizes are followed; odd sizes lose
            // the half pixel.
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;

            // 主圆
            canvas.drawCircle(centerX, centerY, radius, fillPaint);

            // 未完成圆弧 绘制轨迹
            RectF rectF = new RectF();
            // Square bounds of side 2 * arcRadius; right and bottom simplify to centerX +
            // arcRadius and centerY + arcRadius.
            rectF.left = centerX - arcRadius;
            rectF.top = centerY - arcRadius;
            rectF.right = arcRadius * 2 + (centerX - arcRadius);
            rectF.bottom = arcRadius * 2 + (centerY - arcRadius);
            canvas.drawArc(rectF, 0, 360, false, trackPaint);

            // 进度圆弧
            if (progress > 0) {
                // 从 -90 度(顶部)开始画弧
                RectF rectF2 = new RectF();
                rectF2.left = centerX - arcRadius;
                rectF2.top = centerY - arcRadius;
                rectF2.right = arcRadius * 2 + (centerX - arcRadius);
                rectF2.bottom = arcRadius * 2 + (centerY - arcRadius);
                // A full turn scaled by progress / maxProgress, clockwise from the top: 50 of 100
                // sweeps 180 degrees, ending at the bottom.
                canvas.drawArc(rectF2, -90, ((float) progress / maxProgress) * 360, false, progressPaint);

                // 中间的进度百分比
                String textContent = progress + "%";
                textWidth = textPaint.measureText(textContent, 0, textContent.length());

                // Centered across by measured width; the baseline drops a quarter of the font
                // height below center to place the digits near the middle.
                canvas.drawText(textContent, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
            }

        }

        /**
         * 初始化画笔
         */
        private void initPaints() {
            // 实心
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(fillColor);
            fillPaint.setStyle(Paint.Style.FILL);

            // 未完成圆环
            trackPaint = new Paint();
            trackPaint.setAntiAlias(true);
            trackPaint.setColor(trackColor);
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeWidth(strokeWidth);

            // 进度条
            progressPaint = new Paint();
            progressPaint.setAntiAlias(true);
            progressPaint.setColor(progressColor);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(strokeWidth);

            // 字体
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(progressColor);
            // Half the radius as text size, so radius 30 gives 15 px digits; textHeight is the
            // rounded-up ascent-to-descent span used by onDraw.
            textPaint.setTextSize(radius / 2);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        }

        /**
         * 设置进度
         *
         * @param progress 进度值
         */
        public void setProgress(int progress) {
            // postInvalidate posts the redraw to the view's message queue, so this can be called
            // off the UI thread.
            this.progress = progress;
            postInvalidate();
        }

    }


}
