/*
 * Adapts the pager drag callback to Welcome.VideoDragLayout: each hook forwards to a static
 * accessor of that layout on the inherited layout field, and the class keeps no state here.
 */
package unnamed;

import android.view.View;

import com.dravorio.game.Welcome.VideoDragLayout;

/**
 * Drag callback of Welcome.VideoDragLayout, through the static accessors that layout declares.
 */
public class WelcomeDragCallback extends PagerDragCallback<VideoDragLayout> {
    public WelcomeDragCallback(VideoDragLayout layout) {
        super(layout);
    }

    @Override
    protected Enum<?> getDragState() {
        return VideoDragLayout.getDragState(layout);
    }

    @Override
    protected void setDragState(String name) {
        // The name must match a DragState constant; otherwise Enum.valueOf throws
        // IllegalArgumentException.
        VideoDragLayout.setDragState(layout, VideoDragLayout.DragState.valueOf(name));
    }

    @Override
    protected Enum<?> getSlidePosition() {
        return VideoDragLayout.getSlidePosition(layout);
    }

    @Override
    protected View[] getPages() {
        // Pages are returned in a new array on each call, in the order current, previous, next,
        // buffer.
        return new View[]{VideoDragLayout.getCurrentView(layout), VideoDragLayout.getPreviousView(layout),
                VideoDragLayout.getNextView(layout), VideoDragLayout.getBufferView(layout)};
    }

    @Override
    protected void offsetChildren(View changedView, int dy) {
        VideoDragLayout.accessOffsetChildren(layout, changedView, dy);
    }

    @Override
    protected void settleView(View releasedChild, float yvel) {
        VideoDragLayout.accessSettleView(layout, releasedChild, yvel);
    }
}
