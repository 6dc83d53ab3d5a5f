/*
 * Adapts BackDialog.VideoDragLayout to PagerDragCallback. This layout names its pieces differently
 * from the other drag layouts. Its state enum is State, its slide value is a direction, and its
 * fourth page is a menu. Every hook still goes through the layout's static accessors and dispatch
 * methods.
 */
package unnamed;

import android.view.View;

import com.dravorio.game.base.BackDialog.VideoDragLayout;

/**
 * Drag callback of BackDialog.VideoDragLayout, through the static accessors that layout declares.
 */
public class BackDragCallback extends PagerDragCallback<VideoDragLayout> {
    public BackDragCallback(VideoDragLayout layout) {
        super(layout);
    }

    @Override
    protected Enum<?> getDragState() {
        return VideoDragLayout.getDragState(layout);
    }

    @Override
    protected void setDragState(String name) {
        // The name is resolved against this layout's State enum, not a DragState enum. An unknown
        // name throws IllegalArgumentException.
        VideoDragLayout.setDragState(layout, VideoDragLayout.State.valueOf(name));
    }

    @Override
    protected Enum<?> getSlidePosition() {
        // The layout's slide direction is handed to the base as its slide position.
        return VideoDragLayout.getSlideDirection(layout);
    }

    @Override
    protected View[] getPages() {
        // Returns a fresh array on each call, in the order header, content, footer, menu.
        return new View[]{VideoDragLayout.getHeaderView(layout), VideoDragLayout.getContentView(layout),
                VideoDragLayout.getFooterView(layout), VideoDragLayout.getMenuView(layout)};
    }

    @Override
    protected void offsetChildren(View changedView, int dy) {
        VideoDragLayout.dispatchOffsetChildren(layout, changedView, dy);
    }

    @Override
    protected void settleView(View releasedChild, float yvel) {
        VideoDragLayout.dispatchSettleView(layout, releasedChild, yvel);
    }
}
