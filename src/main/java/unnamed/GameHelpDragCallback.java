/*
 * Lets a user page vertically through a layout's children using ViewDragHelper. A drag is captured
 * only while the layout reports an idle state. While the child moves, the vertical delta is passed
 * on so the layout can shift the other children, and on release the vertical velocity is handed to
 * the layout. Each ViewDragHelper state is mirrored into the layout's own drag state, and on
 * return to idle three paged views are snapped into slots one layout height apart so the sequence
 * can keep cycling.
 */
package unnamed;

import static com.dravorio.game.GameHelpDialog.VideoDragLayout.getBottomView;
import static com.dravorio.game.GameHelpDialog.VideoDragLayout.getCenterView;
import static com.dravorio.game.GameHelpDialog.VideoDragLayout.getDragState;
import static com.dravorio.game.GameHelpDialog.VideoDragLayout.getExtraView;
import static com.dravorio.game.GameHelpDialog.VideoDragLayout.getPosition;
import static com.dravorio.game.GameHelpDialog.VideoDragLayout.getTopView;
import static com.dravorio.game.GameHelpDialog.VideoDragLayout.offsetOtherChildren;
import static com.dravorio.game.GameHelpDialog.VideoDragLayout.setDragState;
import static com.dravorio.game.GameHelpDialog.VideoDragLayout.settleReleasedView;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.GameHelpDialog;

/**
 * 游戏引导拖拽监听
 */
public class GameHelpDragCallback extends ViewDragHelper.Callback {

    /**
     * All callbacks read and write children and drag state through this layout's static accessors.
     */
    public final GameHelpDialog.VideoDragLayout dragLayout;

    public GameHelpDragCallback(GameHelpDialog.VideoDragLayout layout) {
        super();
        dragLayout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // A touch can take a child only in the idle state, so nothing is captured while dragging
        // or settling; capture opens again once onViewDragStateChanged has set idle and restacked.
        return getDragState(dragLayout) == GameHelpDialog.VideoDragLayout.DragState.STATE_IDLE;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // Only dy is forwarded; dx is ignored since horizontal positions are pinned to 0.
        offsetOtherChildren(dragLayout, changedView, dy);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // Only the vertical velocity is passed; the layout decides from it and the released child
        // where that child goes.
        settleReleasedView(dragLayout, releasedChild, yvel);
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        // A positive range lets ViewDragHelper take over a drag that starts on a clickable child
        // once touch slop is crossed.
        return dragLayout.getMeasuredHeight();
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return dragLayout.getMeasuredWidth();
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Damps motion to a third of the finger's: a child at top 300 with a proposed top of 330
        // moves to 310. The integer division truncates toward zero, so a per-event move of 1 or 2
        // pixels leaves the child still.
        return child.getTop() + (top - child.getTop()) / 3;
    }

    /**
     * Every dragged child is held at x = 0, whatever its left was before.
     */
    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // 不左右滑动
        return 0;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // Any state other than these three changes nothing.
        switch (state) {
            case ViewDragHelper.STATE_DRAGGING:
                //ViewDragHelper.STATE_DRAGGING=1，控件正在被拖拽的状态
                setDragState(dragLayout, GameHelpDialog.VideoDragLayout.DragState.STATE_DRAGGING);
                break;
            case ViewDragHelper.STATE_IDLE:
                //ViewDragHelper.STATE_IDLE=0，空闲状态，没触摸，没拖拽，停止状态
                setDragState(dragLayout, GameHelpDialog.VideoDragLayout.DragState.STATE_IDLE);
                // Restacking happens only after the state is set to idle, so views move once all
                // motion has stopped.
                restack(dragLayout);
                break;
            case ViewDragHelper.STATE_SETTLING:
                //ViewDragHelper.STATE_SETTLING=2,松手后的自动滑动状态
                setDragState(dragLayout, GameHelpDialog.VideoDragLayout.DragState.STATE_SETTLING);
                break;
        }
    }

    /**
     * Moves the three paged views to tops -H, 0 and H, where H is the layout's measured height;
     * each keeps its left and right. Tops are compared exactly, so if the top view stopped at
     * another offset no branch runs and only the extra view is reset.
     */
    private void restack(GameHelpDialog.VideoDragLayout dragLayout) {
        switch (getPosition(dragLayout)) {
            // Going back, the top view's top picks the case: at H the center view is shown with
            // the top view below and the bottom view above; at 2H the bottom view is shown, center
            // below, top above; at 0 the top view stays shown, center above, bottom below. The
            // top-to-bottom order is always a rotation of center, top, bottom.
            case PREVIOUS:
                //上一个
                if (getTopView(dragLayout).getTop() == dragLayout.getMeasuredHeight()) {
                    //1->2->3->1
                    //1
                    getCenterView(dragLayout).layout(getCenterView(dragLayout).getLeft(), 0, getCenterView(dragLayout).getRight(), dragLayout.getMeasuredHeight());
                    //2
                    getTopView(dragLayout).layout(getTopView(dragLayout).getLeft(), dragLayout.getMeasuredHeight(),
                            getTopView(dragLayout).getRight(), dragLayout.getMeasuredHeight() * 2);
                    //3
                    getBottomView(dragLayout).layout(getBottomView(dragLayout).getLeft(), -dragLayout.getMeasuredHeight(),
                            getBottomView(dragLayout).getRight(), 0);
                } else if (getTopView(dragLayout).getTop() == dragLayout.getMeasuredHeight() * 2) {
                    //2->3->1->2
                    //1
                    getCenterView(dragLayout).layout(getCenterView(dragLayout).getLeft(), dragLayout.getMeasuredHeight(),
                            getCenterView(dragLayout).getRight(), dragLayout.getMeasuredHeight() * 2);
                    //2
                    getTopView(dragLayout).layout(getTopView(dragLayout).getLeft(), -dragLayout.getMeasuredHeight(),
                            getTopView(dragLayout).getRight(), 0);
                    //3
                    getBottomView(dragLayout).layout(getBottomView(dragLayout).getLeft(), 0,
                            getBottomView(dragLayout).getRight(), dragLayout.getMeasuredHeight());
                } else if (getTopView(dragLayout).getTop() == 0) {
                    //3->1->2->3
                    //1
                    getCenterView(dragLayout).layout(getCenterView(dragLayout).getLeft(), -dragLayout.getMeasuredHeight(),
                            getCenterView(dragLayout).getRight(), 0);
                    //2
                    getTopView(dragLayout).layout(getTopView(dragLayout).getLeft(), 0,
                            getTopView(dragLayout).getRight(), dragLayout.getMeasuredHeight());
                    //3
                    getBottomView(dragLayout).layout(getBottomView(dragLayout).getLeft(), dragLayout.getMeasuredHeight(),
                            getBottomView(dragLayout).getRight(), dragLayout.getMeasuredHeight() * 2);
                }
                break;
            // Going forward, five tops map onto the same three arrangements: 0 or H keeps the top
            // view shown, -H or 2H shows the bottom view, -2H shows the center view. With H = 1000
            // and the top view at -1000, bottom lands at 0..1000, top at -1000..0, center at
            // 1000..2000.
            case NEXT:
                //下一个
                if (getTopView(dragLayout).getTop() == 0) {
                    //1->2->3->1
                    //1
                    getCenterView(dragLayout).layout(getCenterView(dragLayout).getLeft(), -dragLayout.getMeasuredHeight(),
                            getCenterView(dragLayout).getRight(), 0);
                    //2
                    getTopView(dragLayout).layout(getTopView(dragLayout).getLeft(), 0,
                            getTopView(dragLayout).getRight(), dragLayout.getMeasuredHeight());
                    //3
                    getBottomView(dragLayout).layout(getBottomView(dragLayout).getLeft(), dragLayout.getMeasuredHeight(),
                            getBottomView(dragLayout).getRight(), dragLayout.getMeasuredHeight() * 2);

                } else if (getTopView(dragLayout).getTop() == -dragLayout.getMeasuredHeight()) {
                    //2->3->1->2
                    //1
                    getCenterView(dragLayout).layout(getCenterView(dragLayout).getLeft(), dragLayout.getMeasuredHeight(),
                            getCenterView(dragLayout).getRight(), dragLayout.getMeasuredHeight() * 2);
                    //2
                    getTopView(dragLayout).layout(getTopView(dragLayout).getLeft(), -dragLayout.getMeasuredHeight(),
                            getTopView(dragLayout).getRight(), 0);
                    //3
                    getBottomView(dragLayout).layout(getBottomView(dragLayout).getLeft(), 0,
                            getBottomView(dragLayout).getRight(), dragLayout.getMeasuredHeight());
                } else if (getTopView(dragLayout).getTop() == -dragLayout.getMeasuredHeight() * 2) {
                    //3->1->2->3
                    //1
                    getCenterView(dragLayout).layout(getCenterView(dragLayout).getLeft(), 0,
                            getCenterView(dragLayout).getRight(), dragLayout.getMeasuredHeight());
                    //2
                    getTopView(dragLayout).layout(getTopView(dragLayout).getLeft(), dragLayout.getMeasuredHeight(),
                            getTopView(dragLayout).getRight(), dragLayout.getMeasuredHeight() * 2);
                    //3
                    getBottomView(dragLayout).layout(getBottomView(dragLayout).getLeft(), -dragLayout.getMeasuredHeight(),
                            getBottomView(dragLayout).getRight(), 0);
                } else if (getTopView(dragLayout).getTop() == dragLayout.getMeasuredHeight()) {
                    //1->2->3->1
                    //1
                    getCenterView(dragLayout).layout(getCenterView(dragLayout).getLeft(), -dragLayout.getMeasuredHeight(),
                            getCenterView(dragLayout).getRight(), 0);
                    //2
                    getTopView(dragLayout).layout(getTopView(dragLayout).getLeft(), 0,
                            getTopView(dragLayout).getRight(), dragLayout.getMeasuredHeight());
                    //3
                    getBottomView(dragLayout).layout(getBottomView(dragLayout).getLeft(), dragLayout.getMeasuredHeight(),
                            getBottomView(dragLayout).getRight(), dragLayout.getMeasuredHeight() * 2);
                } else if (getTopView(dragLayout).getTop() == dragLayout.getMeasuredHeight() * 2) {
                    //2->3->1->2
                    //1
                    getCenterView(dragLayout).layout(getCenterView(dragLayout).getLeft(), dragLayout.getMeasuredHeight(),
                            getCenterView(dragLayout).getRight(), dragLayout.getMeasuredHeight() * 2);
                    //2
                    getTopView(dragLayout).layout(getTopView(dragLayout).getLeft(), -dragLayout.getMeasuredHeight(),
                            getTopView(dragLayout).getRight(), 0);
                    //3
                    getBottomView(dragLayout).layout(getBottomView(dragLayout).getLeft(), 0,
                            getBottomView(dragLayout).getRight(), dragLayout.getMeasuredHeight());
                }
                break;
            // With no direction set, the paged views stay put.
            default:
                break;
        }

        // The extra view returns to 0..H after every restack, whatever the direction.
        getExtraView(dragLayout).layout(getExtraView(dragLayout).getLeft(), 0,
                getExtraView(dragLayout).getRight(), dragLayout.getMeasuredHeight());
    }
}
