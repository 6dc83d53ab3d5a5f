/*
 * Lets a ViewDragHelper move the pages of a SharedPreUtils.VideoDragLayout only vertically, at a
 * third of the finger's travel, and hands each move and release to that layout's static helpers.
 * The helper's drag states are mirrored into the layout's own DragState. tryCaptureView reads that
 * state to refuse new drags until the last one has gone idle. On idle, the slide position and the
 * second child's settled top decide how the three ring children are laid out again, and the last
 * child is put back over the screen.
 */
package unnamed;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.base.SharedPreUtils;
import com.dravorio.game.base.SharedPreUtils.VideoDragLayout;

/**
 * Drives a vertical pager of three children that recycle in a ring, plus a last child pinned to
 * the top.
 */
public class SharedPreVideoDragCallback extends ViewDragHelper.Callback {

    /**
     * The layout whose children are dragged, and whose drag state and slide position this callback
     * reads and writes through VideoDragLayout's static accessors.
     */
    public final SharedPreUtils.VideoDragLayout layout;

    public SharedPreVideoDragCallback(final SharedPreUtils.VideoDragLayout videoDragLayout) {
        layout = videoDragLayout;
    }

    /**
     * Reads the state that onViewDragStateChanged stores, so a page is capturable again only after
     * the helper has reported STATE_IDLE.
     */
    @Override
    public boolean tryCaptureView(View view, int pointerId) {
        // A new drag is captured only when the layout is idle, so a settling page cannot be
        // grabbed mid-flight.
        return VideoDragLayout.getDragState(layout) == VideoDragLayout.DragState.STATE_IDLE;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Pages never move sideways.
        return 0;
    }

    /**
     * Upward example: a child at top 300 with a proposed top of 200 gives 300 + (-100)/3 = 300 -
     * 33 = 267.
     */
    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // The view follows a third of the finger's movement: a 90 px drag moves it 30 px. Integer
        // division rounds toward zero.
        return child.getTop() + (top - child.getTop()) / 3;
    }

    /**
     * Receives the helper's state changes in the order it reports them; only STATE_IDLE moves any
     * child.
     */
    @Override
    public void onViewDragStateChanged(int state) {
        // On IDLE the three children are rebuilt as a ring in the order first, second, third. The
        // visible child sits at 0..H, the one before it at -H..0, and the one after it at H..2H,
        // where H is the measured height.
        switch (state) {
            case ViewDragHelper.STATE_IDLE:
                // Stored first, so the next touch is capturable as soon as this callback returns.
                VideoDragLayout.setDragState(layout, VideoDragLayout.DragState.STATE_IDLE);
                // The settled top of the second child shows which child ended on screen. If no
                // branch matches, the positions stay as they are.
                switch (VideoDragLayout.getSlidePosition(layout)) {
                    // After a forward slide the second child may have settled at -2H, -H, 0, H or
                    // 2H; each branch below handles one of these tops.
                    case NEXT:
                        // Second child visible: first goes above and third goes below.
                        if (VideoDragLayout.getSecondChild(layout).getTop() == 0) {
                            VideoDragLayout.getFirstChild(layout).layout(VideoDragLayout.getFirstChild(layout).getLeft(), -layout.getMeasuredHeight(), VideoDragLayout.getFirstChild(layout).getRight(), 0);
                            VideoDragLayout.getSecondChild(layout).layout(VideoDragLayout.getSecondChild(layout).getLeft(), 0, VideoDragLayout.getSecondChild(layout).getRight(), layout.getMeasuredHeight());
                            VideoDragLayout.getThirdChild(layout).layout(VideoDragLayout.getThirdChild(layout).getLeft(), layout.getMeasuredHeight(), VideoDragLayout.getThirdChild(layout).getRight(), layout.getMeasuredHeight() * 2);
                        } else if (VideoDragLayout.getSecondChild(layout).getTop() == -layout.getMeasuredHeight()) {
                            // Second child settled one page up: the third child is in view, the
                            // second above it and the first below.
                            VideoDragLayout.getFirstChild(layout).layout(VideoDragLayout.getFirstChild(layout).getLeft(), layout.getMeasuredHeight(), VideoDragLayout.getFirstChild(layout).getRight(), layout.getMeasuredHeight() * 2);
                            VideoDragLayout.getSecondChild(layout).layout(VideoDragLayout.getSecondChild(layout).getLeft(), -layout.getMeasuredHeight(), VideoDragLayout.getSecondChild(layout).getRight(), 0);
                            VideoDragLayout.getThirdChild(layout).layout(VideoDragLayout.getThirdChild(layout).getLeft(), 0, VideoDragLayout.getThirdChild(layout).getRight(), layout.getMeasuredHeight());
                        } else if (VideoDragLayout.getSecondChild(layout).getTop() == -layout.getMeasuredHeight() * 2) {
                            // Second child two pages up: the first child is in view, the third
                            // above it and the second below.
                            VideoDragLayout.getFirstChild(layout).layout(VideoDragLayout.getFirstChild(layout).getLeft(), 0, VideoDragLayout.getFirstChild(layout).getRight(), layout.getMeasuredHeight());
                            VideoDragLayout.getSecondChild(layout).layout(VideoDragLayout.getSecondChild(layout).getLeft(), layout.getMeasuredHeight(), VideoDragLayout.getSecondChild(layout).getRight(), layout.getMeasuredHeight() * 2);
                            VideoDragLayout.getThirdChild(layout).layout(VideoDragLayout.getThirdChild(layout).getLeft(), -layout.getMeasuredHeight(), VideoDragLayout.getThirdChild(layout).getRight(), 0);
                        } else if (VideoDragLayout.getSecondChild(layout).getTop() == layout.getMeasuredHeight()) {
                            // A top of H gives the same placement as a top of 0, with the second
                            // child back in view.
                            VideoDragLayout.getFirstChild(layout).layout(VideoDragLayout.getFirstChild(layout).getLeft(), -layout.getMeasuredHeight(), VideoDragLayout.getFirstChild(layout).getRight(), 0);
                            VideoDragLayout.getSecondChild(layout).layout(VideoDragLayout.getSecondChild(layout).getLeft(), 0, VideoDragLayout.getSecondChild(layout).getRight(), layout.getMeasuredHeight());
                            VideoDragLayout.getThirdChild(layout).layout(VideoDragLayout.getThirdChild(layout).getLeft(), layout.getMeasuredHeight(), VideoDragLayout.getThirdChild(layout).getRight(), layout.getMeasuredHeight() * 2);
                        } else if (VideoDragLayout.getSecondChild(layout).getTop() == layout.getMeasuredHeight() * 2) {
                            // A top of 2H gives the same placement as a top of -H, with the third
                            // child in view.
                            VideoDragLayout.getFirstChild(layout).layout(VideoDragLayout.getFirstChild(layout).getLeft(), layout.getMeasuredHeight(), VideoDragLayout.getFirstChild(layout).getRight(), layout.getMeasuredHeight() * 2);
                            VideoDragLayout.getSecondChild(layout).layout(VideoDragLayout.getSecondChild(layout).getLeft(), -layout.getMeasuredHeight(), VideoDragLayout.getSecondChild(layout).getRight(), 0);
                            VideoDragLayout.getThirdChild(layout).layout(VideoDragLayout.getThirdChild(layout).getLeft(), 0, VideoDragLayout.getThirdChild(layout).getRight(), layout.getMeasuredHeight());
                        }
                        break;
                    case PREVIOUS:
                        // Backward move, first child visible.
                        if (VideoDragLayout.getSecondChild(layout).getTop() == layout.getMeasuredHeight()) {
                            VideoDragLayout.getFirstChild(layout).layout(VideoDragLayout.getFirstChild(layout).getLeft(), 0, VideoDragLayout.getFirstChild(layout).getRight(), layout.getMeasuredHeight());
                            VideoDragLayout.getSecondChild(layout).layout(VideoDragLayout.getSecondChild(layout).getLeft(), layout.getMeasuredHeight(), VideoDragLayout.getSecondChild(layout).getRight(), layout.getMeasuredHeight() * 2);
                            VideoDragLayout.getThirdChild(layout).layout(VideoDragLayout.getThirdChild(layout).getLeft(), -layout.getMeasuredHeight(), VideoDragLayout.getThirdChild(layout).getRight(), 0);
                        } else if (VideoDragLayout.getSecondChild(layout).getTop() == layout.getMeasuredHeight() * 2) {
                            // Backward move ending with the second child two pages down: the third
                            // child is in view, the second above it and the first below.
                            VideoDragLayout.getFirstChild(layout).layout(VideoDragLayout.getFirstChild(layout).getLeft(), layout.getMeasuredHeight(), VideoDragLayout.getFirstChild(layout).getRight(), layout.getMeasuredHeight() * 2);
                            VideoDragLayout.getSecondChild(layout).layout(VideoDragLayout.getSecondChild(layout).getLeft(), -layout.getMeasuredHeight(), VideoDragLayout.getSecondChild(layout).getRight(), 0);
                            VideoDragLayout.getThirdChild(layout).layout(VideoDragLayout.getThirdChild(layout).getLeft(), 0, VideoDragLayout.getThirdChild(layout).getRight(), layout.getMeasuredHeight());
                        } else if (VideoDragLayout.getSecondChild(layout).getTop() == 0) {
                            // Second child still at 0: the resting order of first above, second in
                            // view and third below.
                            VideoDragLayout.getFirstChild(layout).layout(VideoDragLayout.getFirstChild(layout).getLeft(), -layout.getMeasuredHeight(), VideoDragLayout.getFirstChild(layout).getRight(), 0);
                            VideoDragLayout.getSecondChild(layout).layout(VideoDragLayout.getSecondChild(layout).getLeft(), 0, VideoDragLayout.getSecondChild(layout).getRight(), layout.getMeasuredHeight());
                            VideoDragLayout.getThirdChild(layout).layout(VideoDragLayout.getThirdChild(layout).getLeft(), layout.getMeasuredHeight(), VideoDragLayout.getThirdChild(layout).getRight(), layout.getMeasuredHeight() * 2);
                        }
                        break;
                }
                // The last child is always reset to fill the screen, whatever the slide direction.
                VideoDragLayout.getLastChild(layout).layout(VideoDragLayout.getLastChild(layout).getLeft(), 0, VideoDragLayout.getLastChild(layout).getRight(), layout.getMeasuredHeight());
                break;
            // DRAGGING and SETTLING are only mirrored into the layout; neither moves a child.
            case ViewDragHelper.STATE_DRAGGING:
                VideoDragLayout.setDragState(layout, VideoDragLayout.DragState.STATE_DRAGGING);
                break;
            case ViewDragHelper.STATE_SETTLING:
                VideoDragLayout.setDragState(layout, VideoDragLayout.DragState.STATE_SETTLING);
                break;
        }
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // Only dy is passed, so every child shifts by the same vertical amount.
        VideoDragLayout.offsetChildren(layout, changedView, dy);
    }

    /**
     * Only yvel goes on, since pages have no horizontal motion; where the page settles is left to
     * the layout's settleView.
     */
    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        VideoDragLayout.settleView(layout, releasedChild, yvel);
    }

    /**
     * ViewDragHelper uses a positive vertical range to let a vertical move past touch slop capture
     * the view and to scale its settle duration; here the range is one page height.
     */
    @Override
    public int getViewVerticalDragRange(View child) {
        return layout.getMeasuredHeight();
    }

    /**
     * A horizontal range of the width lets sideways slop also start a capture, but
     * clampViewPositionHorizontal keeps the page at x 0.
     */
    @Override
    public int getViewHorizontalDragRange(View child) {
        return layout.getMeasuredWidth();
    }
}
