/*
 * Binds the abstract hooks of PagerDragCallback to BaseObserver.VideoDragLayout. Each hook
 * forwards to one static accessor of that layout, while the shared base does capturing, clamping,
 * settling and re-stacking.
 */
package unnamed;

import android.view.View;

import com.dravorio.game.base.BaseObserver.VideoDragLayout;

/**
 * Drag callback of BaseObserver.VideoDragLayout, through the static accessors that layout declares.
 */
public class ObserverDragCallback extends PagerDragCallback<VideoDragLayout> {
    public ObserverDragCallback(VideoDragLayout layout) {
        super(layout);
    }

    @Override
    protected Enum<?> getDragState() {
        return VideoDragLayout.getDragState(layout);
    }

    @Override
    protected void setDragState(String name) {
        // valueOf throws IllegalArgumentException unless DragState has a constant with exactly
        // this name; the base passes STATE_IDLE, STATE_DRAGGING or STATE_SETTLING.
        VideoDragLayout.setDragState(layout, VideoDragLayout.DragState.valueOf(name));
    }

    @Override
    protected Enum<?> getSlidePosition() {
        return VideoDragLayout.getSlidePosition(layout);
    }

    @Override
    protected View[] getPages() {
        // The order is relied on: the base reads index 1 (the second child) as the anchor whose
        // settled top picks the re-stack, and it pins index 3 (the fourth child) at 0..H.
        return new View[]{VideoDragLayout.getFirstChild(layout), VideoDragLayout.getSecondChild(layout),
                VideoDragLayout.getThirdChild(layout), VideoDragLayout.getFourthChild(layout)};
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
