/*
 * Handles vertical drag paging for a layout through ViewDragHelper. Children can be captured only
 * while the layout's drag state is idle. As the captured child moves, its vertical delta goes to
 * the layout so siblings shift along, and on release the vertical velocity goes to the layout to
 * decide where the child ends up. The layout's drag state tracks every ViewDragHelper state
 * change, and returning to idle re-lays the first three children into slots one layout height
 * apart, with the fourth reset to the visible slot.
 */
package unnamed;

import static com.dravorio.game.view.PinTuView.VideoDragLayout.getDragState;
import static com.dravorio.game.view.PinTuView.VideoDragLayout.getFirstChild;
import static com.dravorio.game.view.PinTuView.VideoDragLayout.getFourthChild;
import static com.dravorio.game.view.PinTuView.VideoDragLayout.getSecondChild;
import static com.dravorio.game.view.PinTuView.VideoDragLayout.getSlidePosition;
import static com.dravorio.game.view.PinTuView.VideoDragLayout.getThirdChild;
import static com.dravorio.game.view.PinTuView.VideoDragLayout.accessShiftSiblings;
import static com.dravorio.game.view.PinTuView.VideoDragLayout.setDragState;
import static com.dravorio.game.view.PinTuView.VideoDragLayout.accessSettleAfterRelease;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.view.PinTuView;

public class PinTuDragCallback extends ViewDragHelper.Callback  {
    /**
     * The layout every callback reads from and writes to through its static accessors; one
     * instance serves one layout.
     */
    public final PinTuView.VideoDragLayout dragLayout;

    public PinTuDragCallback(PinTuView.VideoDragLayout layout) {
        super();
        dragLayout = layout;
    }

    @Override
    public boolean tryCaptureView(@NonNull View child, int pointerId) {
        // Capture is refused during dragging or settling, so a second touch cannot grab a child
        // mid-motion; it is allowed again after the idle branch below has restacked.
        return getDragState(dragLayout) == PinTuView.VideoDragLayout.DragState.STATE_IDLE;
    }

    @Override
    public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
        // dy alone is handed on; left is pinned to 0, so dx carries nothing to apply.
        accessShiftSiblings(dragLayout, changedView, dy);
    }

    @Override
    public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
        // xvel is dropped; the layout uses the vertical velocity and the released child to pick
        // the child's destination.
        accessSettleAfterRelease(dragLayout, releasedChild, yvel);
    }

    @Override
    public int getViewVerticalDragRange(@NonNull View child) {
        // Returning a positive range, here the full height, lets ViewDragHelper intercept drags
        // that begin on clickable children once touch slop is exceeded.
        return dragLayout.getMeasuredHeight();
    }

    @Override
    public int getViewHorizontalDragRange(@NonNull View child) {
        // Positive for the same interception reason, though left is always clamped to 0.
        return dragLayout.getMeasuredWidth();
    }

    @Override
    public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
        // The child follows only a third of the finger: from top 90 with proposed top 60 it goes
        // to 80. Because integer division truncates toward zero, per-event moves smaller than 3
        // pixels do not move it.
        return child.getTop() + (top - child.getTop()) / 3;
    }

    /**
     * Holding left at 0 keeps every captured child aligned to the layout's left edge.
     */
    @Override
    public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
        // 不左右滑动
        return 0;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // States outside these three leave the drag state unchanged.
        switch (state) {
            case ViewDragHelper.STATE_DRAGGING:
                //ViewDragHelper.STATE_DRAGGING=1，控件正在被拖拽的状态
                setDragState(dragLayout, PinTuView.VideoDragLayout.DragState.STATE_DRAGGING);
                break;
            case ViewDragHelper.STATE_IDLE:
                //ViewDragHelper.STATE_IDLE=0，空闲状态，没触摸，没拖拽，停止状态
                setDragState(dragLayout, PinTuView.VideoDragLayout.DragState.STATE_IDLE);
                // Runs after the state is already idle, so views are rearranged only once nothing
                // is moving.
                restack(dragLayout);
                break;
            case ViewDragHelper.STATE_SETTLING:
                //ViewDragHelper.STATE_SETTLING=2,松手后的自动滑动状态
                setDragState(dragLayout, PinTuView.VideoDragLayout.DragState.STATE_SETTLING);
                break;
        }
    }

    /**
     * Re-lays the first, second and third children at tops -H, 0 and H (H = measured layout
     * height), keeping each one's horizontal bounds. The second child's top must equal one of the
     * listed multiples of H exactly; otherwise none of the three moves and only the fourth child
     * is reset.
     */
    private void restack(PinTuView.VideoDragLayout dragLayout) {
        switch (getSlidePosition(dragLayout)) {
            // For the previous direction: with the second child at H, the first is shown, the
            // second goes below and the third above; at 2H the third is shown, the first below,
            // the second above; at 0 the second stays shown, the first above, the third below.
            // Whichever case runs, the vertical order stays a rotation of first, second, third.
            case PREVIOUS:
                //上一个
                if (getSecondChild(dragLayout).getTop() == dragLayout.getMeasuredHeight()) {
                    //1->2->3->1
                    //1
                    getFirstChild(dragLayout).layout(getFirstChild(dragLayout).getLeft(), 0, getFirstChild(dragLayout).getRight(), dragLayout.getMeasuredHeight());
                    //2
                    getSecondChild(dragLayout).layout(getSecondChild(dragLayout).getLeft(), dragLayout.getMeasuredHeight(),
                            getSecondChild(dragLayout).getRight(), dragLayout.getMeasuredHeight() * 2);
                    //3
                    getThirdChild(dragLayout).layout(getThirdChild(dragLayout).getLeft(), -dragLayout.getMeasuredHeight(),
                            getThirdChild(dragLayout).getRight(), 0);
                } else if (getSecondChild(dragLayout).getTop() == dragLayout.getMeasuredHeight() * 2) {
                    //2->3->1->2
                    //1
                    getFirstChild(dragLayout).layout(getFirstChild(dragLayout).getLeft(), dragLayout.getMeasuredHeight(),
                            getFirstChild(dragLayout).getRight(), dragLayout.getMeasuredHeight() * 2);
                    //2
                    getSecondChild(dragLayout).layout(getSecondChild(dragLayout).getLeft(), -dragLayout.getMeasuredHeight(),
                            getSecondChild(dragLayout).getRight(), 0);
                    //3
                    getThirdChild(dragLayout).layout(getThirdChild(dragLayout).getLeft(), 0,
                            getThirdChild(dragLayout).getRight(), dragLayout.getMeasuredHeight());
                } else if (getSecondChild(dragLayout).getTop() == 0) {
                    //3->1->2->3
                    //1
                    getFirstChild(dragLayout).layout(getFirstChild(dragLayout).getLeft(), -dragLayout.getMeasuredHeight(),
                            getFirstChild(dragLayout).getRight(), 0);
                    //2
                    getSecondChild(dragLayout).layout(getSecondChild(dragLayout).getLeft(), 0,
                            getSecondChild(dragLayout).getRight(), dragLayout.getMeasuredHeight());
                    //3
                    getThirdChild(dragLayout).layout(getThirdChild(dragLayout).getLeft(), dragLayout.getMeasuredHeight(),
                            getThirdChild(dragLayout).getRight(), dragLayout.getMeasuredHeight() * 2);
                }
                break;
            // For the next direction, five tops reuse those arrangements: 0 and H show the second
            // child, -H and 2H show the third, -2H shows the first. Example, H = 800 and the
            // second child at -1600: first at 0..800, second at 800..1600, third at -800..0.
            case NEXT:
                //下一个
                if (getSecondChild(dragLayout).getTop() == 0) {
                    //1->2->3->1
                    //1
                    getFirstChild(dragLayout).layout(getFirstChild(dragLayout).getLeft(), -dragLayout.getMeasuredHeight(),
                            getFirstChild(dragLayout).getRight(), 0);
                    //2
                    getSecondChild(dragLayout).layout(getSecondChild(dragLayout).getLeft(), 0,
                            getSecondChild(dragLayout).getRight(), dragLayout.getMeasuredHeight());
                    //3
                    getThirdChild(dragLayout).layout(getThirdChild(dragLayout).getLeft(), dragLayout.getMeasuredHeight(),
                            getThirdChild(dragLayout).getRight(), dragLayout.getMeasuredHeight() * 2);

                } else if (getSecondChild(dragLayout).getTop() == -dragLayout.getMeasuredHeight()) {
                    //2->3->1->2
                    //1
                    getFirstChild(dragLayout).layout(getFirstChild(dragLayout).getLeft(), dragLayout.getMeasuredHeight(),
                            getFirstChild(dragLayout).getRight(), dragLayout.getMeasuredHeight() * 2);
                    //2
                    getSecondChild(dragLayout).layout(getSecondChild(dragLayout).getLeft(), -dragLayout.getMeasuredHeight(),
                            getSecondChild(dragLayout).getRight(), 0);
                    //3
                    getThirdChild(dragLayout).layout(getThirdChild(dragLayout).getLeft(), 0,
                            getThirdChild(dragLayout).getRight(), dragLayout.getMeasuredHeight());
                } else if (getSecondChild(dragLayout).getTop() == -dragLayout.getMeasuredHeight() * 2) {
                    //3->1->2->3
                    //1
                    getFirstChild(dragLayout).layout(getFirstChild(dragLayout).getLeft(), 0,
                            getFirstChild(dragLayout).getRight(), dragLayout.getMeasuredHeight());
                    //2
                    getSecondChild(dragLayout).layout(getSecondChild(dragLayout).getLeft(), dragLayout.getMeasuredHeight(),
                            getSecondChild(dragLayout).getRight(), dragLayout.getMeasuredHeight() * 2);
                    //3
                    getThirdChild(dragLayout).layout(getThirdChild(dragLayout).getLeft(), -dragLayout.getMeasuredHeight(),
                            getThirdChild(dragLayout).getRight(), 0);
                } else if (getSecondChild(dragLayout).getTop() == dragLayout.getMeasuredHeight()) {
                    //1->2->3->1
                    //1
                    getFirstChild(dragLayout).layout(getFirstChild(dragLayout).getLeft(), -dragLayout.getMeasuredHeight(),
                            getFirstChild(dragLayout).getRight(), 0);
                    //2
                    getSecondChild(dragLayout).layout(getSecondChild(dragLayout).getLeft(), 0,
                            getSecondChild(dragLayout).getRight(), dragLayout.getMeasuredHeight());
                    //3
                    getThirdChild(dragLayout).layout(getThirdChild(dragLayout).getLeft(), dragLayout.getMeasuredHeight(),
                            getThirdChild(dragLayout).getRight(), dragLayout.getMeasuredHeight() * 2);
                } else if (getSecondChild(dragLayout).getTop() == dragLayout.getMeasuredHeight() * 2) {
                    //2->3->1->2
                    //1
                    getFirstChild(dragLayout).layout(getFirstChild(dragLayout).getLeft(), dragLayout.getMeasuredHeight(),
                            getFirstChild(dragLayout).getRight(), dragLayout.getMeasuredHeight() * 2);
                    //2
                    getSecondChild(dragLayout).layout(getSecondChild(dragLayout).getLeft(), -dragLayout.getMeasuredHeight(),
                            getSecondChild(dragLayout).getRight(), 0);
                    //3
                    getThirdChild(dragLayout).layout(getThirdChild(dragLayout).getLeft(), 0,
                            getThirdChild(dragLayout).getRight(), dragLayout.getMeasuredHeight());
                }
                break;
            // With no direction, the three children are not moved.
            default:
                break;
        }

        // The fourth child goes back to 0..H on every restack, regardless of direction.
        getFourthChild(dragLayout).layout(getFourthChild(dragLayout).getLeft(), 0,
                getFourthChild(dragLayout).getRight(), dragLayout.getMeasuredHeight());
    }
}
