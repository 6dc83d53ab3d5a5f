/*
 * Adapts one VideoDragLayout to the hooks of PagerDragCallback. Each override passes the held
 * layout to one of the layout's static accessors to read or set its drag state, read its slide
 * position, collect its four page views, offset the other children or settle a released view.
 */
package unnamed;

import android.view.View;

import com.dravorio.game.base.ColorUtils.VideoDragLayout;

/**
 * Drag callback of ColorUtils.VideoDragLayout, through the static accessors that layout declares.
 */
public class ColorVideoDragCallback extends PagerDragCallback<VideoDragLayout> {
    public ColorVideoDragCallback(VideoDragLayout layout) {
        super(layout);
    }

    @Override
    protected Enum<?> getDragState() {
        return VideoDragLayout.getState(layout);
    }

    @Override
    protected void setDragState(String name) {
        // The state arrives as a constant name. valueOf throws IllegalArgumentException for an
        // unknown name and NullPointerException for null.
        VideoDragLayout.setState(layout, VideoDragLayout.DragState.valueOf(name));
    }

    @Override
    protected Enum<?> getSlidePosition() {
        return VideoDragLayout.getPosition(layout);
    }

    @Override
    protected View[] getPages() {
        // Builds a new four-element array on every call: top, center, bottom, then previous view.
        return new View[]{VideoDragLayout.getTopView(layout), VideoDragLayout.getCenterView(layout),
                VideoDragLayout.getBottomView(layout), VideoDragLayout.getPreviousView(layout)};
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
