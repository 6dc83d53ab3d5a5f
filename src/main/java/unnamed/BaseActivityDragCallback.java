/*
 * Adapts BaseActivity.VideoDragLayout to PagerDragCallback. Its pages are named top, content,
 * bottom and next. Moving the other children and settling a released view both go back to the
 * layout's static dispatch methods. The base therefore works the same way here as with the other
 * two drag layouts.
 */
package unnamed;

import android.view.View;

import com.dravorio.game.base.BaseActivity.VideoDragLayout;

/**
 * Drag callback of BaseActivity.VideoDragLayout, through the static accessors that layout declares.
 */
public class BaseActivityDragCallback extends PagerDragCallback<VideoDragLayout> {
    public BaseActivityDragCallback(VideoDragLayout layout) {
        super(layout);
    }

    @Override
    protected Enum<?> getDragState() {
        return VideoDragLayout.getDragState(layout);
    }

    @Override
    protected void setDragState(String name) {
        // The name is resolved against this layout's DragState enum. A name that matches no
        // constant throws IllegalArgumentException.
        VideoDragLayout.setDragState(layout, VideoDragLayout.DragState.valueOf(name));
    }

    @Override
    protected Enum<?> getSlidePosition() {
        return VideoDragLayout.getSlideDirection(layout);
    }

    @Override
    protected View[] getPages() {
        // Returns a fresh array on each call, in the order top, content, bottom, next.
        return new View[]{VideoDragLayout.getTopView(layout), VideoDragLayout.getContentView(layout),
                VideoDragLayout.getBottomView(layout), VideoDragLayout.getNextView(layout)};
    }

    @Override
    protected void offsetChildren(View changedView, int dy) {
        VideoDragLayout.dispatchOffsetOtherChildren(layout, changedView, dy);
    }

    @Override
    protected void settleView(View releasedChild, float yvel) {
        VideoDragLayout.dispatchSettleView(layout, releasedChild, yvel);
    }
}
