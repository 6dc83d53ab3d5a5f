/*
 * Adapts one VideoDragLayout to the hooks of PagerDragCallback. Each override passes the held
 * layout to one of the layout's static accessors to read or set its drag state, read its slide
 * position, collect its four page views, offset the other children or settle a released view.
 */
package unnamed;

import android.view.View;

import com.dravorio.game.GameFailedDialog.VideoDragLayout;

/**
 * Drag callback of GameFailedDialog.VideoDragLayout, through the static accessors that layout declares.
 */
public class FailedDragCallback extends PagerDragCallback<VideoDragLayout> {
    public FailedDragCallback(VideoDragLayout layout) {
        super(layout);
    }

    @Override
    protected Enum<?> getDragState() {
        return VideoDragLayout.getDragState(layout);
    }

    @Override
    protected void setDragState(String name) {
        // The state arrives as a constant name. valueOf throws IllegalArgumentException for an
        // unknown name and NullPointerException for null.
        VideoDragLayout.setDragState(layout, VideoDragLayout.DragState.valueOf(name));
    }

    @Override
    protected Enum<?> getSlidePosition() {
        return VideoDragLayout.getPosition(layout);
    }

    @Override
    protected View[] getPages() {
        // Builds a new array on every call. Here the center view comes first and the top view
        // second, then bottom and extra.
        return new View[]{VideoDragLayout.getCenterView(layout), VideoDragLayout.getTopView(layout),
                VideoDragLayout.getBottomView(layout), VideoDragLayout.getExtraView(layout)};
    }

    @Override
    protected void offsetChildren(View changedView, int dy) {
        VideoDragLayout.offsetOtherChildren(layout, changedView, dy);
    }

    @Override
    protected void settleView(View releasedChild, float yvel) {
        VideoDragLayout.settleReleasedView(layout, releasedChild, yvel);
    }
}
