/*
 * Shows a full-screen help dialog that can be closed with its back button or, as cancelling stays
 * on, by the usual dismiss gestures. Once its activity is created, it shows the cached image,
 * requests a banner and requests an interstitial, so each creation of the dialog asks for one.
 * VideoDragLayout is a four-child vertical pager driven by a ViewDragHelper, and it settles a
 * released child at the previous, centre or next slot. CircleProgressView paints a disc, a full
 * track ring and a progress arc with a percentage label.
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
import com.dravorio.game.base.MyApp;

import unnamed.GameHelpDragCallback;

/**
 * 帮助对话框
 */
public class GameHelpDialog extends BaseDialogFragment {


    public ResultListener listener;

    public interface ResultListener{
        void onResult(int result);
    }



    public ImageView imageView;
    public View backView;
    public RelativeLayout bannerLayout;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        bindBackButton();

    }

    /**
     * Fills the fields that bindBackButton and loadBanner use; the lifecycle runs this first.
     */
    private void findViews(View view) {
        imageView = view.findViewById(R.id.img);
        backView = view.findViewById(R.id.txt_back);
        bannerLayout = view.findViewById(R.id.rel_banner);
    }

    /**
     * A recycled bitmap would throw when drawn, so the cached one is used only when present and
     * alive.
     */
    private void loadBanner () {
        Bitmap bitmap = MyApp.getInstance().cachedBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(MyApp.getInstance().cachedBitmap);
        }
        AddManager.getInstance().loadBannerAd(bannerLayout,null);
        // The cast gives the null argument the LoadListener type, which selects that parameter
        // form of showInterstitial.
        AddManager.getInstance().showInterstitial((AddManager.LoadListener) null);
    }

    private void bindBackButton() { // 按钮
        backView.setOnClickListener(v -> closeDialog());
    }



    private void closeDialog(){
        // Allows state loss, so a click after the host has saved its state still closes the
        // dialog.
        dismissAllowingStateLoss();
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_help, container, false);
    }

    /**
     * Runs after onViewCreated has found the image and banner views.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadBanner();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Adds both full-size flags to the caller's bundle or a new one.
     */
    public static GameHelpDialog newInstance(Bundle args) {
        GameHelpDialog fragment = new GameHelpDialog();
        if(args==null){
            args = new Bundle();
        }
        args.putBoolean(BUNDLE_KEY_WIDTH_MATCH, true);
        args.putBoolean(BUNDLE_KEY_HEIGHT_MATCH, true);
        fragment.setArguments(args);
        return fragment;
    }
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Children 0 to 2 are laid one layout height apart and move as a block during a drag; child 3
     * starts at the same spot as child 1 and is shifted with them.
     */
    public static class VideoDragLayout extends ViewGroup {
        public static final String TAG = "VideoDragLayout";
        /**
         * Release velocity beyond which the direction of the fling decides the slot.
         */
        public int flingVelocity = 1000;
        /**
         * Pixels the released child's top must pass, either way from 0, to leave CENTER.
         */
        public int settleThreshold = 200;
        public int settleOffset = 0;

        public ViewDragHelper dragHelper;
        public GestureDetector gestureDetector;

        public enum Position {
            PREVIOUS, CENTER, NEXT
        }

        public Position position = Position.CENTER;

        public enum DragState {
            STATE_DRAGGING, STATE_SETTLING, STATE_IDLE
        }

        public DragState dragState = DragState.STATE_IDLE;

        public View extraView, topView, centerView, bottomView;

        /**
         * Created as a field initializer, so it is set before any constructor reaches
         * initDragHelper.
         */
        public ViewDragHelper.Callback dragCallback = new GameHelpDragCallback(this);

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

        public static View getTopView(VideoDragLayout layout) {
            return layout.topView;
        }

        public static View getExtraView(VideoDragLayout layout) {
            return layout.extraView;
        }

        public static Position getPosition(VideoDragLayout layout) {
            return layout.position;
        }

        public static View getBottomView(VideoDragLayout layout) {
            return layout.bottomView;
        }

        public static DragState getDragState(VideoDragLayout layout) {
            return layout.dragState;
        }

        public static View getCenterView(VideoDragLayout layout) {
            return layout.centerView;
        }

        public static DragState setDragState(VideoDragLayout layout, DragState state) {
            layout.dragState = state;
            return state;
        }

        public static void offsetOtherChildren(VideoDragLayout layout, View view, int dy) {
            layout.offsetChildren(view, dy);
        }

        public static void settleReleasedView(VideoDragLayout layout, View view, float yvel) {
            layout.settleView(view, yvel);
        }


        private void initDragHelper() {
            dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        }

        /**
         * Continues the settle started by smoothSlideViewTo one frame at a time until
         * continueSettling reports that it is done.
         */
        @Override
        public void computeScroll() {
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        /**
         * Index 0 is center, 1 top, 2 bottom and 3 extra.
         */
        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            extraView = getChildAt(3);
            centerView = getChildAt(0);
            topView = getChildAt(1);
            bottomView = getChildAt(2);
        }

        /**
         * Children are measured with the parent's specs before the parent sets its own size from
         * them.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        /**
         * Claims the whole gesture so the helper gets the moves and the release.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            dragHelper.processTouchEvent(event);
            return true;
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            // When child 1's top is 0 the stack is rebuilt: with height 1000, child 0 sits at
            // -1000, children 1 and 3 at 0, child 2 at +1000. Otherwise current bounds are kept,
            // so a moved stack is not reset.
            if (topView.getTop() == 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    // With a height of 1000, child 0 goes to -1000, children 1 and 3 go to 0, and
                    // child 2 goes to +1000.
                    int offset = i == 3 ? 0 : (getMeasuredHeight() * (i - 1));
                    View child = getChildAt(i);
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
         * With height 1000: top 300 goes to +1000 (PREVIOUS), top -50 at yvel 0 to 0 (CENTER), top
         * 0 at yvel -1200 to -1000 (NEXT).
         */
        private void settleView(View releasedChild, float yvel) {
            if (releasedChild.getTop() > settleThreshold || yvel > flingVelocity) {
                settleOffset = getMeasuredHeight();
                position = Position.PREVIOUS;
            } else if (releasedChild.getTop() >= -settleThreshold && !(yvel < -flingVelocity)) {
                settleOffset = 0;
                position = Position.CENTER;
            } else {
                settleOffset = -getMeasuredHeight();
                position = Position.NEXT;
            }
            if (dragHelper.smoothSlideViewTo(releasedChild, 0, settleOffset)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        /**
         * Keeps the other children in step with the captured one, which ViewDragHelper moves
         * itself.
         */
        private void offsetChildren(View capturedView, int dy) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (capturedView != child) {
                    child.layout(child.getLeft(), child.getTop() + dy, child.getRight(), child.getBottom() + dy);
                }
            }
        }
    }

    static class CircleProgressView extends View {


        public int maxProgress = 100;

        public CircleProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            computeArcRadius(context, attrs);
            initPaints();
        }

        public Paint fillPaint, trackPaint, progressPaint, textPaint;

        public int fillColor, trackColor, progressColor;

        public float radius, strokeWidth, arcRadius,//圆弧半径(要确保完整画出弧线)
                textWidth,textHeight;

        public int centerX, centerY, progress;


        /**
         * Unset attributes fall back to 0. Radius 30 and stroke 10 give arcRadius 35, so the ring
         * covers 30 to 40.
         */
        private void computeArcRadius(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
            radius = a.getDimension(R.styleable.ProgressRing_ringRadius, radius);
            strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, strokeWidth);
            fillColor = a.getColor(R.styleable.ProgressRing_ringFillColor, fillColor);
            trackColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, trackColor);
            progressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, progressColor);
            a.recycle();
            arcRadius = radius + strokeWidth / 2;
        }

        @Override
        public void onDraw(Canvas canvas) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;

            canvas.drawCircle(centerX, centerY, radius, fillPaint);
            //距离圆心radius处定义一个半径为arcRadius的圆，由轨迹圆(trackPaint)和进度圆(progressPaint)组成
            RectF oval = new RectF();
            oval.left = centerX - arcRadius;
            oval.top = centerY - arcRadius;
            oval.right = arcRadius * 2 + (centerX - arcRadius);
            oval.bottom = arcRadius * 2 + (centerY - arcRadius);

            // Track first, so the progress arc paints over it.
            canvas.drawArc(oval, 0f, 360f, false, trackPaint);
            if(progress>0){
                RectF oval2 = new RectF();
                oval2.left = centerX - arcRadius;
                oval2.top = centerY - arcRadius;
                oval2.right = arcRadius * 2 + (centerX - arcRadius);
                oval2.bottom = arcRadius * 2 + (centerY - arcRadius);
                // The float cast keeps the fraction, so progress 50 of 100 sweeps 180 degrees from
                // the top.
                canvas.drawArc(oval2, -90f, ((float)progress/maxProgress) * 360f, false, progressPaint);
                String progressText = progress + "%";
                textWidth = textPaint.measureText(progressText, 0, progressText.length());
                canvas.drawText(progressText, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
            }
        }

        /**
         * Must follow computeArcRadius, since every paint reads the colors, stroke width or radius
         * it set.
         */
        private  void initPaints() {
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
            progressPaint.setAntiAlias(true);//设置抗锯齿
            progressPaint.setColor(progressColor);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(strokeWidth);
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(progressColor);
            textPaint.setTextSize((radius / 2));
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        }

        /**
         * Schedules a redraw from any thread.
         */
        public void setProgress(int progress) {
            this.progress = progress;
            postInvalidate();
        }

    }

}
