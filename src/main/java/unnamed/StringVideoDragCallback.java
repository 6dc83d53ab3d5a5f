/*
 * Binds PagerDragCallback to StringUtils.VideoDragLayout by forwarding each hook to the static
 * accessor of the same role on that layout.
 */
package unnamed;

import android.view.View;

import com.dravorio.game.base.StringUtils.VideoDragLayout;

/**
 * Drag callback of StringUtils.VideoDragLayout, through the static accessors that layout declares.
 */
public class StringVideoDragCallback extends PagerDragCallback<VideoDragLayout> {
    public StringVideoDragCallback(VideoDragLayout layout) {
        super(layout);
    }

    @Override
    protected Enum<?> getDragState() {
        return VideoDragLayout.getDragState(layout);
    }

    @Override
    protected void setDragState(String name) {
        // The name must match a constant of this layout's DragState exactly, or valueOf throws
        // IllegalArgumentException.
        VideoDragLayout.setDragState(layout, VideoDragLayout.DragState.valueOf(name));
    }

    @Override
    protected Enum<?> getSlidePosition() {
        return VideoDragLayout.getSlidePosition(layout);
    }

    @Override
    protected View[] getPages() {
        // A new array is built on each call, in the order first, second, third, last.
        return new View[]{VideoDragLayout.getFirstChild(layout), VideoDragLayout.getSecondChild(layout),
                VideoDragLayout.getThirdChild(layout), VideoDragLayout.getLastChild(layout)};
    }

    @Override
    protected void offsetChildren(View changedView, int dy) {
        VideoDragLayout.offsetChildren(layout, changedView, dy);
    }

    @Override
    protected void settleView(View releasedChild, float yvel) {
        // The release velocity goes on unchanged, and the layout decides the settle target.
        VideoDragLayout.settleView(layout, releasedChild, yvel);
    }
}
