/*
 * Runs a tap-to-swap picture puzzle: PinTuView cuts an asset image into a grid of PieceImageView
 * children, shuffles them, and lets the player tap two pieces to swap them with an animation until
 * every piece's slot equals its index. Image loading waits on measurement: setImageIndex marks
 * imagePending, and buildPuzzle runs either at once if the view is already measured or on the
 * first onMeasure with a nonzero width. The pieces list is the shared state: a shuffle writes each
 * piece's list position into its slot, and slot then drives both layout and the completion check.
 * The swap's per-frame motion and its end are handled by external listeners that receive this view
 * and both pieces. The nested VideoDragLayout pages four children vertically through a
 * ViewDragHelper whose callback reaches its private state through static accessors, and the three
 * progress views draw a disc, a track ring and a percentage arc from the same styled attributes.
 */
package com.dravorio.game.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetManager;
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
import com.dravorio.game.base.BitmapUtils;
import com.dravorio.game.base.Constant;
import com.dravorio.game.base.MyApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PieceSwapUpdateListener;
import unnamed.PieceSwapEndListener;
import unnamed.PinTuDragCallback;

/**
 * Implements Constant, which supplies the LINEAR_INTERPOLATOR used by swapPieces; the grid of
 * child views is created once in the constructor and reused for every image.
 */
public class PinTuView extends ViewGroup implements Constant {
    public final Context context;
    /* 游戏参数 */
    public int pieceGap;                                    // 拼图块之间的间距
    /**
     * Both are set to 3 by initDefaults; createPieces and buildPuzzle compute linear positions as
     * i * rows + j.
     */
    public int rows;                                        // 行数
    public int columns;                                     // 列数

    public long animDuration;                               // 动画时长

    public String assetFolder;                              // assets 下图片文件夹
    public String imagePath;                                // 图片完整路径
    public int imageIndex;                                  // 图片索引（选中第几张）

    /**
     * Order is rewritten by sortPieces and shufflePieces; right after a shuffle, each piece's list
     * position equals its slot.
     */
    public List<PieceImageView> pieces = new ArrayList<>(); // 所有拼图块
    public Bitmap sourceBitmap;                             // 原始位图
    public List<String> imageNames = new ArrayList<>();     // 资源名列表
    /**
     * firstSelected is non-null while one piece waits for a partner; secondSelected is only set
     * for the moment before clearSelection nulls both.
     */
    public PieceImageView firstSelected;                    // 第一次选中
    public PieceImageView secondSelected;                   // 第二次选中
    public int viewWidth;                                   // 宽
    public int viewHeight;                                  // 高
    public float pieceWidth;                                // 每块宽度
    public float pieceHeight;                               // 每块高度
    /**
     * Set once onMeasure sees a nonzero size; together with imagePending it lets buildPuzzle run
     * as soon as both an image path and a size exist.
     */
    public boolean measured;                                // 是否完成测量
    public boolean imagePending;                            // 待处理图片
    public OnCompleteListener completeListener;             // 完成回调
    /**
     * Set by release, so checkComplete stops reporting once the view has dropped its bitmaps.
     */
    public boolean solved = false;                          // 是否已拼完

    public PinTuView(Context context) {
        this(context, null);
    }

    public PinTuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initDefaults must run before bindClickListeners, because listeners are attached only to
     * pieces already in the list.
     */
    public PinTuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initDefaults();
        bindClickListeners();
    }

    /**
     * 供外部监听器调用的完成检查
     */
    public static void accessCheckComplete(PinTuView view) {
        // Lets code outside this class reach the private checkComplete when it holds only the
        // view.
        view.checkComplete();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽由测量规格决定
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height is forced equal to width, so the board is square whatever the height spec says.
        setMeasuredDimension(viewWidth, viewHeight = viewWidth);   // 正方形

        // 均分并扣除间距
        pieceWidth = (viewWidth - (columns - 1) * pieceGap) / (float) columns;
        pieceHeight = (viewHeight - (rows - 1) * pieceGap) / (float) rows;
        // With width 1000, gap 10 and 3 columns, each piece is (1000 - 20) / 3 ≈ 326.67 px, and
        // children are measured at exactly 326.
        int cw = MeasureSpec.makeMeasureSpec((int) pieceWidth, MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec((int) pieceHeight, MeasureSpec.EXACTLY);
        for (PieceImageView piece : pieces) {
            piece.measure(cw, ch);
        }
        // A zero width leaves measured false and keeps any pending build waiting for a later pass.
        if (viewWidth != 0 && viewHeight != 0) {
            measured = true;
            if (imagePending) {
                buildPuzzle();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // 按行列坐标放置
        for (PieceImageView piece : pieces) {
            // Position comes only from each piece's slot, so changing slot and relaying out moves
            // a piece.
            layoutPiece(piece);
        }
    }

    // ----------------------------- 点击交互 -----------------------------
    private void bindClickListeners() {
        // Each click routes to selectPiece with the captured piece; createPieces runs only from
        // initDefaults, so these listeners stay valid across every rebuild and shuffle.
        for (final PieceImageView piece : pieces) {
            piece.setOnClickListener(v -> selectPiece(piece));
        }
    }

    /**
     * 处理点击选中逻辑
     *
     * @param piece 当前被点击的拼图块
     */
    private void selectPiece(PieceImageView piece) {
        // Two-tap protocol: the first tap marks a piece, a tap on the same piece cancels, and a
        // tap on any other piece starts a swap; lifted pieces, still animating, are ignored in
        // both branches.
        if (firstSelected == null) {
            // 未选中任何块：允许选中
            if (piece.lifted) return;          // 正在动画中不可选
            piece.setSelected(true);
            firstSelected = piece;
        } else {
            if (piece.lifted) return;          // 正在动画中不可选
            // 二次点击同一块：取消选中
            if (piece == firstSelected) {
                clearSelection();
                return;
            }
            piece.setSelected(true);
            secondSelected = piece;
            // 选中两块：执行交换动画
            swapPieces(firstSelected, secondSelected);
            // Selection is cleared right after the animation starts, so a new pair can be chosen
            // while this swap runs, as long as neither piece is lifted.
            clearSelection();
        }
    }

    /**
     * 交换两块 View 的屏幕位置（含动画）
     *
     * @param a 块 A
     * @param b 块 B
     */
    private void swapPieces(PieceImageView a, PieceImageView b) {
        // 抬升到最前
        a.setTranslationZ(1);
        // Raising both pieces on Z draws them over the others while they cross; setLifted marks
        // them busy so selectPiece ignores them.
        b.setTranslationZ(1);
        a.setSelected(false);
        b.setSelected(false);
        a.setLifted(true);
        b.setLifted(true);

        // 起点 / 终点像素坐标
        int startX = a.getLeft(), startY = a.getTop();
        // Only top-left corners are captured; the update listener receives both corners and both
        // pieces.
        int endX = b.getLeft(), endY = b.getTop();

        // 记录交换前的位置
        final int slotA = a.slot;
        // Slots are copied before animating; the end listener is built with a paired with slotB
        // and b paired with slotA.
        final int slotB = b.slot;

        // 创建动画驱动
        ValueAnimator animator = ValueAnimator.ofFloat(1);
        // With a single value, ofFloat animates from 0 to 1; it runs for animDuration, 200 ms by
        // default, at a constant rate.
        animator.setDuration(animDuration);
        animator.setInterpolator(LINEAR_INTERPOLATOR);

        // 每帧更新
        animator.addUpdateListener(
                new PieceSwapUpdateListener(this, endX, startX, endY, startY, a, b));

        // 动画状态监听
        animator.addListener(
                new PieceSwapEndListener(this, a, slotB, b, slotA));

        // No reference to the animator is kept; its two listeners hold this view and both pieces.
        animator.start();
    }

    /**
     * 清空当前选中状态
     */
    private void clearSelection() {
        // With nothing selected this only resets the two fields.
        if (firstSelected != null) {
            firstSelected.setSelected(false);
        }
        if (secondSelected != null) {
            secondSelected.setSelected(false);
        }
        firstSelected = null;
        secondSelected = null;
    }

    /**
     * 检查是否拼图完成
     */
    private void checkComplete() {
        // 已经完成，不再判定
        if (solved) {
            // release sets solved, so nothing is reported after release.
            return;
        }
        // 每块当前位置都等于其正确序号即完成
        boolean isOver = true;
        for (int i = 0, count = pieces.size(); i < count; i++) {
            PieceImageView piece = pieces.get(i);
            // slot is the piece's linear position, from 0 to rows*columns-1, taken from its list
            // position in shufflePieces. The board is complete when every slot equals the piece's
            // index.
            if (piece.slot != piece.index) {
                isOver = false;
                break;
            }
        }
        // The listener receives imageIndex as passed to setImageIndex, before the modulo, so
        // callers get back the number they supplied.
        if (isOver) {
            if (completeListener != null)
                completeListener.onComplete(imageIndex);
        }
    }

    /**
     * 重新加载当前图片
     */
    public PinTuView refresh() {
        // Rebuilds from the same image, which reslices and reshuffles the board.
        return setImageIndex(imageIndex);
    }

    /**
     * 设置图片索引，自动构建拼图
     *
     * @param index 数组下标（取模防越界）
     * @return 自身，方便链式
     */
    public PinTuView setImageIndex(int index) {
        // Negative indices are ignored and leave the current puzzle as it is. The name is chosen
        // by imageIndex % imageNames.size(): index 7 with 5 names picks position 2; an empty list
        // makes the modulo throw ArithmeticException.
        if (index < 0) {
            return this;
        }
        imageIndex = index;
        imagePath = assetFolder + File.separator + imageNames.get(imageIndex % imageNames.size());
        clearSelection();
        // Without a size yet, the build waits for onMeasure; otherwise it happens now.
        imagePending = true;
        if (measured) {
            buildPuzzle();
        }
        return this;
    }

    /**
     * 设置拼图完成回调
     *
     * @param listener 回调
     * @return 自身
     */
    public PinTuView setCompleteListener(OnCompleteListener listener) {
        // Passing null clears the callback; checkComplete tests for null before calling it.
        completeListener = listener;
        return this;
    }

    // ----------------------------- 对外 API -----------------------------
    /**
     * 释放 Bitmap 资源
     */
    public void release() {
        // Frees the source bitmap and each piece's bitmap, then marks the puzzle solved so later
        // checks report nothing.
        recycleResources();
        solved = true;
    }

    /**
     * 初始化默认参数
     */
    private void initDefaults() {
        // Values are fixed here; no attributes are read for the puzzle. pieceGap is in pixels.
        pieceGap = 10;
        rows = 3;
        columns = 3;
        animDuration = 200L;
        assetFolder = "game";
        // createPieces needs rows and columns set above, and loadImageNames needs assetFolder.
        createPieces();
        loadImageNames();
    }

    /**
     * 创建拼图块 View 并加入布局
     */
    private void createPieces() {
        pieces.clear();
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                PieceImageView piece = new PieceImageView(context);
                // index records the home position; slot starts equal to it, so the unshuffled grid
                // counts as complete.
                piece.setIndex(i * rows + j).setSlot(i * rows + j);
                pieces.add(piece);
                // Pieces become children once; later builds only replace their bitmaps.
                addView(piece);
            }
        }
    }

    /**
     * 加载 assets 下图片列表
     */
    private void loadImageNames() {
        imageNames.clear();
        AssetManager am = context.getAssets();
        try {
            // On IOException the list stays empty, after which setImageIndex cannot pick a name.
            String[] names = am.list(assetFolder);
            Collections.addAll(imageNames, names);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行拼图构建：切分 Bitmap → 乱序
     */
    private void buildPuzzle() {
        // Clearing imagePending first keeps a later onMeasure from rebuilding the same image.
        imagePending = false;
        // Old bitmaps are freed before the new image is decoded.
        recycleResources();
        // Slices are assigned by list position i * rows + j, and the previous build left the list
        // shuffled, so the list is sorted back by the pieces' own ordering and each piece is reset
        // before slicing.
        sortPieces();

        // 按 View 宽高解码图片
        sourceBitmap = BitmapUtils.decodeAssetBitmap(viewWidth, viewHeight, imagePath);
        // The same bitmap is handed to the application object and is recycled by recycleResources
        // on the next build or release.
        MyApp.getInstance().setCachedBitmap(sourceBitmap);


        // 中心裁切区域
        float offX = (sourceBitmap.getWidth() - viewWidth) / 2f;
        // Offsets centre the grid on the decoded image: a 1200 × 1000 bitmap in a 1000 px view
        // gives offX 100 and offY 0.
        float offY = (sourceBitmap.getHeight() - viewHeight) / 2f;

        // 逐块裁切
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // Each slice is pieceWidth × pieceHeight truncated to int; the gap is not skipped
                // in the source, so neighbouring slices touch.
                Bitmap sub = Bitmap.createBitmap(sourceBitmap, (int) (offX + j * pieceWidth), (int) (offY + i * pieceHeight),
                        (int) pieceWidth, (int) pieceHeight);
                pieces.get(i * rows + j).setImageBitmap(sub);
            }
        }
        // Shuffling after slicing keeps each bitmap tied to its home position through index, while
        // slot takes the random list position.
        shufflePieces();
    }

    /**
     * 随机打乱拼图块顺序
     */
    private void shufflePieces() {
        Collections.shuffle(pieces);
        for (int i = 0, count = pieces.size(); i < count; i++) {
            // A shuffle can leave some pieces, or even all of them, at their home slot.
            pieces.get(i).setSlot(i);
        }
    }

    /**
     * 排序拼图块并逐块复位
     */
    private void sortPieces() {
        Collections.sort(pieces);
        for (PieceImageView piece : pieces) {
            piece.reset();
        }
    }

    /**
     * 回收旧 Bitmap 及各块内存
     */
    private void recycleResources() {
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
        }
        for (PieceImageView piece : pieces) {
            // Each piece frees its own slice through releaseBitmap.
            piece.releaseBitmap();
        }
    }

    /**
     * 将指定拼图块放置到新的行 / 列坐标
     *
     * @param piece 要移动的 View
     */
    private void layoutPiece(PieceImageView piece) {
        // Slot 5 in the default 3 × 3 grid is row 1, column 2; with 326.67 px pieces and a 10 px
        // gap it lands at x ≈ 673.3, y ≈ 336.7, cast to int for layout.
        int rowIdx = piece.slot / rows;
        int colIdx = piece.slot % columns;
        float x = colIdx * (pieceWidth + pieceGap);
        float y = rowIdx * (pieceHeight + pieceGap);
        piece.layout((int) x, (int) y, (int) (x + pieceWidth), (int) (y + pieceHeight));
    }

    // ----------------------------- 纵向拖拽布局 -----------------------------
    public static class VideoDragLayout extends ViewGroup {
        /**
         * Vertical pager of four children driven by ViewDragHelper: PinTuDragCallback, built with
         * this layout, reads and changes its state through the static accessors below, while
         * settling and sibling shifting run here.
         */
        public static final String TAG = "VideoDragLayout";

        public enum DragState {
            STATE_DRAGGING,
            STATE_SETTLING,
            STATE_IDLE
        }

        /**
         * Read and written in this class only through getDragState and setDragState.
         */
        public DragState dragState = DragState.STATE_IDLE;
        public enum SlidePosition {
            PREVIOUS,
            CENTER,
            NEXT
        }

        /**
         * Result of the last release, set by settleAfterRelease.
         */
        public SlidePosition slidePosition = SlidePosition.CENTER;
        // 四个子 View
        public View fourthChild, firstChild, secondChild, thirdChild;

        public GestureDetector gestureDetector;

        public ViewDragHelper dragHelper;


        /**
         * A release changes page when the drag exceeds 200 px or the speed exceeds 1000 px per
         * second.
         */
        public int flingVelocity = 1000, dragThreshold = 200;    // 速度 & 距离阈值
        /**
         * Top that the released child slides to: plus or minus the measured height, or 0.
         */
        public int settleOffset = 0;                             // 结束时偏移

        public VideoDragLayout(Context context) {
            super(context);
            // dragCallback is already set here, because instance field initializers run before
            // constructor bodies whatever their position in the class.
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
         * Created with this instance during field initialization, before initDragHelper reads it.
         */
        public ViewDragHelper.Callback dragCallback = new PinTuDragCallback(this);

        // ---------------- 供拖拽回调访问 ----------------
        public static View getSecondChild(PinTuView.VideoDragLayout layout) {
            // These static accessors give PinTuDragCallback, which holds the layout, read and
            // write access to the children, state and private helpers.
            return layout.secondChild;
        }

        public static View getFourthChild(PinTuView.VideoDragLayout layout) {
            return layout.fourthChild;
        }

        public static SlidePosition getSlidePosition(PinTuView.VideoDragLayout layout) {
            return layout.slidePosition;
        }

        public static View getThirdChild(PinTuView.VideoDragLayout layout) {
            return layout.thirdChild;
        }

        public static DragState getDragState(PinTuView.VideoDragLayout layout) {
            return layout.dragState;
        }

        public static View getFirstChild(PinTuView.VideoDragLayout layout) {
            return layout.firstChild;
        }

        public static DragState setDragState(PinTuView.VideoDragLayout layout, DragState state) {
            layout.dragState = state;
            return state;
        }

        public static void accessShiftSiblings(PinTuView.VideoDragLayout layout, View view, int dy) {
            // Bridges to the private helpers at the end of this class.
            layout.shiftSiblings(view, dy);
        }

        public static void accessSettleAfterRelease(PinTuView.VideoDragLayout layout, View view, float yvel) {
            layout.settleAfterRelease(view, yvel);
        }

        // ---------------- 生命周期 ----------------
        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            // Children are taken by index after inflation, so the layout expects four children
            // from XML; onLayout dereferences secondChild.
            fourthChild = getChildAt(3);
            firstChild = getChildAt(0);
            secondChild = getChildAt(1);
            thirdChild = getChildAt(2);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Each child is measured with this layout's own specs, so every page gets the full
            // size.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            // 未拖动：按子 View 索引计算纵向偏移
            if (secondChild.getTop() == 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    // Offsets are in heights: child 0 at -1 (above), child 1 at 0, child 2 at +1
                    // (below), and child 3 at 0. With height 1920, child 2 spans 1920 to 3840.
                    int offset = (i == 3) ? 0 : getMeasuredHeight() * (i - 1);
                    // Every child is full width r - l and full height b - t, shifted only
                    // vertically; child 3 lies over child 1.
                    getChildAt(i).layout(0, offset, r - l, b - t + offset);
                }
            } else {
                // Otherwise each child keeps its current bounds, so a relayout during or after a
                // drag leaves the pages where ViewDragHelper and shiftSiblings put them.
                for (int i = 0; i < getChildCount(); i++) {
                    View c = getChildAt(i);
                    c.layout(c.getLeft(), c.getTop(), c.getRight(), c.getBottom());
                }
            }
        }

        @Override
        public void computeScroll() {
            // Called each frame while settling; continueSettling(true) steps the released child
            // and returns false when done, which ends the invalidation loop.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        // ---------------- 触摸事件 ----------------
        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // The helper decides whether a gesture is a drag to take over from the children.
            return dragHelper.shouldInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            dragHelper.processTouchEvent(event);
            // Returning true keeps the rest of the gesture coming here.
            return true;
        }

        // ---------------- ViewDragHelper 初始化 ----------------
        private void initDragHelper() {
            // Sensitivity 1f keeps the helper's default touch slop.
            dragHelper = ViewDragHelper.create(this, 1f, dragCallback);
        }

        /**
         * 根据释放速度 & 位移决定最终边
         *
         * @param releasedChild 被拖动 View
         * @param yvel          释放速度
         */
        private void settleAfterRelease(View releasedChild, float yvel) {
            // Downward checks come first: top 150 with yvel 1200 passes on speed and gives
            // PREVIOUS, top -250 with yvel 0 gives NEXT, and top 300 with yvel -2000 still gives
            // PREVIOUS. yvel is in pixels per second as ViewDragHelper reports it.
            if (releasedChild.getTop() > dragThreshold || yvel > flingVelocity) {
                // 显示上一页
                settleOffset = getMeasuredHeight();
                slidePosition = SlidePosition.PREVIOUS;
            } else if (releasedChild.getTop() < -dragThreshold || yvel < -flingVelocity) {
                // 显示下一页
                settleOffset = -getMeasuredHeight();
                slidePosition = SlidePosition.NEXT;
            } else {
                // 复位
                settleOffset = 0;
                slidePosition = SlidePosition.CENTER;
            }
            // smoothSlideViewTo returns true when there is distance to cover; the invalidate then
            // starts the computeScroll loop.
            if (dragHelper.smoothSlideViewTo(releasedChild, 0, settleOffset)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }


        private void shiftSiblings(View draggedView, int dy) {
            // Moves every child except the dragged one by the same dy, so the pages travel as one
            // column while ViewDragHelper moves the dragged child itself.
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                if (draggedView != c) {
                    c.layout(c.getLeft(), c.getTop() + dy, c.getRight(), c.getBottom() + dy);
                }
            }
        }
    }


    /**
     * 内部进度条
     */
    static class RingProgressView extends View {
        /**
         * Draws a disc of radius outerRadius, a full track ring around it and, above zero
         * progress, a clockwise arc from 12 o'clock with the percentage in the centre.
         */
        public int maxProgress = 100;             // 最大值
        public int progress;                      // 当前进度
        public int fillColor, ringColor;          // 内圈 / 环色
        public int progressColor;              // 进度色
        public float strokeWidth;                 // 环粗细
        public Paint fillPaint, ringPaint, progressPaint, textPaint; // 四支画笔
        public int centerX, centerY;              // 中心坐标
        public float outerRadius;                 // 整体半径
        public float arcRadius;                    // 圆弧半径
        public float textWidth;
        public float textHeight;

        public RingProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // computeArcRadius must run first, because initPaints copies the colours, stroke width
            // and radius it reads.
            computeArcRadius(context, attrs);
            initPaints();
        }

        /**
         * 计算圆弧半径
         */
        private void computeArcRadius(Context context, AttributeSet attrs) {
            // Unset attributes fall back to the current field values, still 0 here, so a missing
            // colour is 0, fully transparent, and a missing size is 0.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
            outerRadius = a.getDimension(R.styleable.ProgressRing_ringRadius, outerRadius);
            strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, strokeWidth);
            fillColor = a.getColor(R.styleable.ProgressRing_ringFillColor, fillColor);
            ringColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, ringColor);
            progressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, progressColor);
            a.recycle();
            // The ring stroke is centred on arcRadius, so its inner edge sits at outerRadius and
            // touches the filled circle. This reads outerRadius and strokeWidth as the layout's
            // attributes give them when the constructor runs.
            arcRadius = outerRadius + strokeWidth / 2;
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The centre is taken from the current size on every draw.
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;

            // 绘制实心小圆
            canvas.drawCircle(centerX, centerY, outerRadius, fillPaint);

            // 绘制环形底色
            RectF oval = new RectF();
            oval.left = centerX - arcRadius;
            oval.top = centerY - arcRadius;
            oval.right = centerX - arcRadius + arcRadius * 2;
            oval.bottom = centerY - arcRadius + arcRadius * 2;
            // The oval is the square of side 2 × arcRadius around the centre; with outerRadius 40
            // and stroke 10, arcRadius is 45 and the ring covers radii 40 to 50.
            canvas.drawArc(oval, 0, 360, false, ringPaint);

            // 绘制进度弧
            if (progress > 0) {
                // Zero or negative progress draws neither arc nor text.
                RectF oval2 = new RectF();
                oval2.left = centerX - arcRadius;
                oval2.top = centerY - arcRadius;
                oval2.right = centerX - arcRadius + arcRadius * 2;
                oval2.bottom = centerY - arcRadius + arcRadius * 2;
                // Progress 25 of 100 sweeps 90°, from -90°, which is 12 o'clock, clockwise to 3
                // o'clock.
                float sweepAngle = (float) progress / maxProgress * 360;
                canvas.drawArc(oval2, -90F, sweepAngle, false, progressPaint);

                String text = progress + "%";
                textWidth = textPaint.measureText(text, 0, text.length());
                // Text is centred horizontally by its measured width; adding a quarter of the line
                // height to centerY lowers the baseline so the digits sit near the middle.
                canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
            }
        }

        /**
         * 一次性创建四支画笔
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
            // Text size is half of outerRadius; textHeight is the ascent-to-descent span rounded
            // up, fixed once here.
            textPaint.setTextSize(outerRadius / 2);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        }

        /**
         * 外部设置进度
         *
         * @param progress 新进度
         */
        public void setProgress(int progress) {
            this.progress = progress;
            // postInvalidate may be called from any thread; the value is stored as given, without
            // clamping.
            postInvalidate();
        }

    }

    /**
     * 内部进度条
     */
    static class CircleProgressView extends View {
        /**
         * Draws exactly as RingProgressView does, from the same ProgressRing attributes with the
         * same zero fallbacks.
         */
        public int maxProgress = 100;             // 最大值
        public int progress;                      // 当前进度
        public int fillColor, ringColor;          // 内圈 / 环色
        public int progressColor;              // 进度色
        public float strokeWidth;                 // 环粗细
        public Paint fillPaint, ringPaint, progressPaint, textPaint; // 四支画笔
        public int centerX, centerY;              // 中心坐标
        public float outerRadius;                 // 整体半径
        public float arcRadius;                    // 圆弧半径
        public float textWidth;
        public float textHeight;

        public CircleProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            computeArcRadius(context, attrs);
            initPaints();
        }

        /**
         * 计算圆弧半径
         */
        private void computeArcRadius(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
            outerRadius = a.getDimension(R.styleable.ProgressRing_ringRadius, outerRadius);
            strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, strokeWidth);
            fillColor = a.getColor(R.styleable.ProgressRing_ringFillColor, fillColor);
            ringColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, ringColor);
            progressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, progressColor);
            a.recycle();
            arcRadius = outerRadius + strokeWidth / 2;
        }

        @Override
        public void onDraw(Canvas canvas) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;

            // 绘制实心小圆
            canvas.drawCircle(centerX, centerY, outerRadius, fillPaint);

            // 绘制环形底色
            RectF oval = new RectF();
            oval.left = centerX - arcRadius;
            oval.top = centerY - arcRadius;
            oval.right = centerX - arcRadius + arcRadius * 2;
            oval.bottom = centerY - arcRadius + arcRadius * 2;
            canvas.drawArc(oval, 0, 360, false, ringPaint);

            // 绘制进度弧
            if (progress > 0) {
                RectF oval2 = new RectF();
                oval2.left = centerX - arcRadius;
                oval2.top = centerY - arcRadius;
                oval2.right = centerX - arcRadius + arcRadius * 2;
                oval2.bottom = centerY - arcRadius + arcRadius * 2;
                // Progress above maxProgress gives a sweep above 360°, which draws the full
                // circle; 150 of 100 gives 540°.
                float sweepAngle = (float) progress / maxProgress * 360;
                canvas.drawArc(oval2, -90F, sweepAngle, false, progressPaint);

                String text = progress + "%";
                textWidth = textPaint.measureText(text, 0, text.length());
                canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
            }
        }

        /**
         * 一次性创建四支画笔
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
            textPaint.setTextSize(outerRadius / 2);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        }

        /**
         * 外部设置进度
         *
         * @param progress 新进度
         */
        public void setProgress(int progress) {
            this.progress = progress;
            postInvalidate();
        }

    }

    /**
     * 内部进度条
     */
    static class ArcProgressView extends View {
        /**
         * Draws exactly as RingProgressView does, from the same ProgressRing attributes.
         */
        public int maxProgress = 100;             // 最大值
        public int progress;                      // 当前进度
        public int fillColor, ringColor;          // 内圈 / 环色
        public int progressColor;              // 进度色
        public float strokeWidth;                 // 环粗细
        public Paint fillPaint, ringPaint, progressPaint, textPaint; // 四支画笔
        public int centerX, centerY;              // 中心坐标
        public float outerRadius;                 // 整体半径
        public float arcRadius;                    // 圆弧半径
        public float textWidth;
        public float textHeight;

        public ArcProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            computeArcRadius(context, attrs);
            initPaints();
        }

        /**
         * 计算圆弧半径
         */
        private void computeArcRadius(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
            outerRadius = a.getDimension(R.styleable.ProgressRing_ringRadius, outerRadius);
            strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, strokeWidth);
            fillColor = a.getColor(R.styleable.ProgressRing_ringFillColor, fillColor);
            ringColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, ringColor);
            progressColor = a.getColor(R.styleable.ProgressRing_ringProgressColor, progressColor);
            a.recycle();
            arcRadius = outerRadius + strokeWidth / 2;
        }

        @Override
        public void onDraw(Canvas canvas) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;

            // 绘制实心小圆
            canvas.drawCircle(centerX, centerY, outerRadius, fillPaint);

            // 绘制环形底色
            RectF oval = new RectF();
            oval.left = centerX - arcRadius;
            oval.top = centerY - arcRadius;
            oval.right = centerX - arcRadius + arcRadius * 2;
            oval.bottom = centerY - arcRadius + arcRadius * 2;
            canvas.drawArc(oval, 0, 360, false, ringPaint);

            // 绘制进度弧
            if (progress > 0) {
                RectF oval2 = new RectF();
                oval2.left = centerX - arcRadius;
                oval2.top = centerY - arcRadius;
                oval2.right = centerX - arcRadius + arcRadius * 2;
                oval2.bottom = centerY - arcRadius + arcRadius * 2;
                float sweepAngle = (float) progress / maxProgress * 360;
                canvas.drawArc(oval2, -90F, sweepAngle, false, progressPaint);

                // The label shows raw progress, not scaled by maxProgress: with maxProgress 200
                // and progress 50 it reads 50% while the arc covers 90°.
                String text = progress + "%";
                textWidth = textPaint.measureText(text, 0, text.length());
                canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
            }
        }

        /**
         * 一次性创建四支画笔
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
            textPaint.setTextSize(outerRadius / 2);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        }

        /**
         * 外部设置进度
         *
         * @param progress 新进度
         */
        public void setProgress(int progress) {
            this.progress = progress;
            postInvalidate();
        }

    }

    // ---------------- 公开回调接口 ----------------
    public interface OnCompleteListener {
        /**
         * index is PinTuView.imageIndex as passed to setImageIndex.
         */
        void onComplete(int index);
    }

}
