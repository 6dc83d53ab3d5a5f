/*
 * Adapts one VideoDragLayout to the hooks of PagerDragCallback. Each override passes the held
 * layout to one of the layout's static accessors to read or set its drag state, read its slide
 * position, collect its four page views, offset the other children or settle a released view.
 */
package unnamed;

import android.view.View;

import com.dravorio.game.base.Constant.VideoDragLayout;

/**
 * Drag callback of Constant.VideoDragLayout, through the static accessors that layout declares.
 */
public class ConstantVideoDragCallback extends PagerDragCallback<VideoDragLayout> {
    public ConstantVideoDragCallback(VideoDragLayout layout) {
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
        return VideoDragLayout.getSlidePosition(layout);
    }

    @Override
    protected View[] getPages() {
        // Builds a new four-element array on every call, in the order header, content, footer,
        // overlay.
        return new View[]{VideoDragLayout.getHeaderView(layout), VideoDragLayout.getContentView(layout),
                VideoDragLayout.getFooterView(layout), VideoDragLayout.getOverlayView(layout)};
    }

    @Override
    protected void offsetChildren(View changedView, int dy) {
        VideoDragLayout.offsetChildrenOf(layout, changedView, dy);
    }

    @Override
    protected void settleView(View releasedChild, float yvel) {
        VideoDragLayout.settleViewOf(layout, releasedChild, yvel);
    }
}
