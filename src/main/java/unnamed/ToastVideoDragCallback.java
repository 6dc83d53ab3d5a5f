/*
 * Binds PagerDragCallback to ToastUtils.VideoDragLayout, whose accessors go by other names:
 * getCurrentView, offsetChildrenOf and releaseViewOf.
 */
package unnamed;

import android.view.View;

import com.dravorio.game.base.ToastUtils.VideoDragLayout;

/**
 * Drag callback of ToastUtils.VideoDragLayout, through the static accessors that layout declares.
 */
public class ToastVideoDragCallback extends PagerDragCallback<VideoDragLayout> {
    public ToastVideoDragCallback(VideoDragLayout layout) {
        super(layout);
    }

    @Override
    protected Enum<?> getDragState() {
        return VideoDragLayout.getDragState(layout);
    }

    @Override
    protected void setDragState(String name) {
        // valueOf throws IllegalArgumentException for any name that is not a constant of this
        // layout's DragState.
        VideoDragLayout.setDragState(layout, VideoDragLayout.DragState.valueOf(name));
    }

    @Override
    protected Enum<?> getSlidePosition() {
        return VideoDragLayout.getSlidePosition(layout);
    }

    @Override
    protected View[] getPages() {
        // The current view fills the second slot of the array, where other layouts put their
        // second child.
        return new View[]{VideoDragLayout.getFirstChild(layout), VideoDragLayout.getCurrentView(layout),
                VideoDragLayout.getThirdChild(layout), VideoDragLayout.getLastChild(layout)};
    }

    @Override
    protected void offsetChildren(View changedView, int dy) {
        VideoDragLayout.offsetChildrenOf(layout, changedView, dy);
    }

    @Override
    protected void settleView(View releasedChild, float yvel) {
        VideoDragLayout.releaseViewOf(layout, releasedChild, yvel);
    }
}
