/*
 * ViewDragHelper callback for a VideoDragLayout that lets the user drag pages vertically only. A
 * view is captured only while the layout is idle; its vertical motion is damped, neighbouring
 * views are shifted by the same delta, and the release is passed to releaseViewOf. The layout's
 * drag state mirrors ViewDragHelper's state. Each return to idle lays the first, current and third
 * child views out again in one of three stacked arrangements, chosen from the slide position and
 * the current view's top, and then pins the last child over the visible area.
 */
package unnamed;

import static com.dravorio.game.base.Utils.VideoDragLayout.getCurrentView;
import static com.dravorio.game.base.Utils.VideoDragLayout.getDragState;
import static com.dravorio.game.base.Utils.VideoDragLayout.getFirstChild;
import static com.dravorio.game.base.Utils.VideoDragLayout.getLastChild;
import static com.dravorio.game.base.Utils.VideoDragLayout.getSlidePosition;
import static com.dravorio.game.base.Utils.VideoDragLayout.getThirdChild;
import static com.dravorio.game.base.Utils.VideoDragLayout.offsetChildrenOf;
import static com.dravorio.game.base.Utils.VideoDragLayout.releaseViewOf;
import static com.dravorio.game.base.Utils.VideoDragLayout.setDragState;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.dravorio.game.base.Utils.VideoDragLayout;

/**
 * Holds the layout it serves; every callback reads or changes that layout's state through static
 * helpers of VideoDragLayout.
 */
public class UtilsDragCallback extends ViewDragHelper.Callback {
    public final VideoDragLayout layout;

    public UtilsDragCallback(final VideoDragLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(final View view, final int pointerId) {
        // Capture is refused while the layout is dragging or settling, so a new touch cannot grab
        // a page in the middle of an animation.
        return getDragState(this.layout) == VideoDragLayout.DragState.STATE_IDLE;
    }

    @Override
    public int clampViewPositionHorizontal(final View view, final int left, final int dx) {
        // Pinning left to 0 keeps pages from moving sideways, however the finger moves.
        return 0;
    }

    @Override
    public int clampViewPositionVertical(final View view, final int top, final int dy) {
        // The page moves one third of the finger's travel toward the proposed top. For example,
        // with top 0, a proposed top of 90 gives 30 and -100 gives -33, since int division
        // truncates toward zero.
        return view.getTop() + (top - view.getTop()) / 3;
    }

    @Override
    public void onViewPositionChanged(final View view, final int left, final int top, final int dx, final int dy) {
        // The vertical delta is passed on so that the other pages follow the dragged one.
        offsetChildrenOf(this.layout, view, dy);
    }

    @Override
    public void onViewReleased(final View view, final float xvel, final float yvel) {
        // Only the vertical velocity is passed on, in line with the vertical-only drag.
        releaseViewOf(this.layout, view, yvel);
    }

    @Override
    public void onViewDragStateChanged(final int state) {
        // The helper's int states are copied into the layout's own DragState enum, which
        // tryCaptureView reads back; any other value is ignored.
        switch (state) {
            case ViewDragHelper.STATE_SETTLING: {
                setDragState(this.layout, VideoDragLayout.DragState.STATE_SETTLING);
                break;
            }
            case ViewDragHelper.STATE_DRAGGING: {
                setDragState(this.layout, VideoDragLayout.DragState.STATE_DRAGGING);
                break;
            }
            case ViewDragHelper.STATE_IDLE: {
                setDragState(this.layout, VideoDragLayout.DragState.STATE_IDLE);
                // Once the drag settles, re-stack the pages around the one now in view.
                switch (getSlidePosition(this.layout)) {
                    // With H as the measured height, three arrangements occur. A puts first at
                    // -H..0, current at 0..H and third at H..2H. B puts first at H..2H, current at
                    // -H..0 and third at 0..H. C puts first at 0..H, current at H..2H and third at
                    // -H..0. Only vertical bounds change; each view keeps its left and right
                    // edges.
                    case PREVIOUS: {
                        // Current at H gives arrangement C, with the first child in view; for
                        // example, with H at 1920, first spans 0..1920, current 1920..3840 and
                        // third -1920..0.
                        if (getCurrentView(this.layout).getTop() == this.layout.getMeasuredHeight()) {
                            getFirstChild(this.layout).layout(getFirstChild(this.layout).getLeft(), 0, getFirstChild(this.layout).getRight(), this.layout.getMeasuredHeight());
                            getCurrentView(this.layout).layout(getCurrentView(this.layout).getLeft(), this.layout.getMeasuredHeight(), getCurrentView(this.layout).getRight(), this.layout.getMeasuredHeight() * 2);
                            getThirdChild(this.layout).layout(getThirdChild(this.layout).getLeft(), -this.layout.getMeasuredHeight(), getThirdChild(this.layout).getRight(), 0);
                            break;
                        }
                        // Current at 2H gives arrangement B, with the third child in view.
                        if (getCurrentView(this.layout).getTop() == this.layout.getMeasuredHeight() * 2) {
                            getFirstChild(this.layout).layout(getFirstChild(this.layout).getLeft(), this.layout.getMeasuredHeight(), getFirstChild(this.layout).getRight(), this.layout.getMeasuredHeight() * 2);
                            getCurrentView(this.layout).layout(getCurrentView(this.layout).getLeft(), -this.layout.getMeasuredHeight(), getCurrentView(this.layout).getRight(), 0);
                            getThirdChild(this.layout).layout(getThirdChild(this.layout).getLeft(), 0, getThirdChild(this.layout).getRight(), this.layout.getMeasuredHeight());
                            break;
                        }
                        // Current back at 0 gives arrangement A, and the current view stays in
                        // view.
                        if (getCurrentView(this.layout).getTop() == 0) {
                            getFirstChild(this.layout).layout(getFirstChild(this.layout).getLeft(), -this.layout.getMeasuredHeight(), getFirstChild(this.layout).getRight(), 0);
                            getCurrentView(this.layout).layout(getCurrentView(this.layout).getLeft(), 0, getCurrentView(this.layout).getRight(), this.layout.getMeasuredHeight());
                            getThirdChild(this.layout).layout(getThirdChild(this.layout).getLeft(), this.layout.getMeasuredHeight(), getThirdChild(this.layout).getRight(), this.layout.getMeasuredHeight() * 2);
                            break;
                        }
                        // Any other top leaves these three children where they are.
                        break;
                    }
                    case NEXT: {
                        // Current at 0 gives arrangement A.
                        if (getCurrentView(this.layout).getTop() == 0) {
                            getFirstChild(this.layout).layout(getFirstChild(this.layout).getLeft(), -this.layout.getMeasuredHeight(), getFirstChild(this.layout).getRight(), 0);
                            getCurrentView(this.layout).layout(getCurrentView(this.layout).getLeft(), 0, getCurrentView(this.layout).getRight(), this.layout.getMeasuredHeight());
                            getThirdChild(this.layout).layout(getThirdChild(this.layout).getLeft(), this.layout.getMeasuredHeight(), getThirdChild(this.layout).getRight(), this.layout.getMeasuredHeight() * 2);
                            break;
                        }
                        // Current at -H gives arrangement B, which brings the third child to 0..H.
                        if (getCurrentView(this.layout).getTop() == -this.layout.getMeasuredHeight()) {
                            getFirstChild(this.layout).layout(getFirstChild(this.layout).getLeft(), this.layout.getMeasuredHeight(), getFirstChild(this.layout).getRight(), this.layout.getMeasuredHeight() * 2);
                            getCurrentView(this.layout).layout(getCurrentView(this.layout).getLeft(), -this.layout.getMeasuredHeight(), getCurrentView(this.layout).getRight(), 0);
                            getThirdChild(this.layout).layout(getThirdChild(this.layout).getLeft(), 0, getThirdChild(this.layout).getRight(), this.layout.getMeasuredHeight());
                            break;
                        }
                        // Current at -2H gives arrangement C, with the first child in view.
                        if (getCurrentView(this.layout).getTop() == -this.layout.getMeasuredHeight() * 2) {
                            getFirstChild(this.layout).layout(getFirstChild(this.layout).getLeft(), 0, getFirstChild(this.layout).getRight(), this.layout.getMeasuredHeight());
                            getCurrentView(this.layout).layout(getCurrentView(this.layout).getLeft(), this.layout.getMeasuredHeight(), getCurrentView(this.layout).getRight(), this.layout.getMeasuredHeight() * 2);
                            getThirdChild(this.layout).layout(getThirdChild(this.layout).getLeft(), -this.layout.getMeasuredHeight(), getThirdChild(this.layout).getRight(), 0);
                            break;
                        }
                        // Current at H resets to arrangement A, the same result as a top of 0.
                        if (getCurrentView(this.layout).getTop() == this.layout.getMeasuredHeight()) {
                            getFirstChild(this.layout).layout(getFirstChild(this.layout).getLeft(), -this.layout.getMeasuredHeight(), getFirstChild(this.layout).getRight(), 0);
                            getCurrentView(this.layout).layout(getCurrentView(this.layout).getLeft(), 0, getCurrentView(this.layout).getRight(), this.layout.getMeasuredHeight());
                            getThirdChild(this.layout).layout(getThirdChild(this.layout).getLeft(), this.layout.getMeasuredHeight(), getThirdChild(this.layout).getRight(), this.layout.getMeasuredHeight() * 2);
                            break;
                        }
                        // Current at 2H gives arrangement B, as in the PREVIOUS branch.
                        if (getCurrentView(this.layout).getTop() == this.layout.getMeasuredHeight() * 2) {
                            getFirstChild(this.layout).layout(getFirstChild(this.layout).getLeft(), this.layout.getMeasuredHeight(), getFirstChild(this.layout).getRight(), this.layout.getMeasuredHeight() * 2);
                            getCurrentView(this.layout).layout(getCurrentView(this.layout).getLeft(), -this.layout.getMeasuredHeight(), getCurrentView(this.layout).getRight(), 0);
                            getThirdChild(this.layout).layout(getThirdChild(this.layout).getLeft(), 0, getThirdChild(this.layout).getRight(), this.layout.getMeasuredHeight());
                        }
                        // Tops not listed leave the three children unchanged.
                        break;
                    }
                }
                // Runs after either branch and for any top, so the last child always ends up over
                // the visible area, 0..H.
                getLastChild(this.layout).layout(getLastChild(this.layout).getLeft(), 0, getLastChild(this.layout).getRight(), this.layout.getMeasuredHeight());
                break;
            }
        }
    }

    @Override
    public int getViewVerticalDragRange(final View view) {
        // A range above zero lets ViewDragHelper count vertical movement past the touch slop as a
        // drag.
        return this.layout.getMeasuredHeight();
    }

    @Override
    public int getViewHorizontalDragRange(final View view) {
        // A horizontal range above zero also lets sideways movement start a capture, but
        // clampViewPositionHorizontal keeps the left edge at 0.
        return this.layout.getMeasuredWidth();
    }


}
