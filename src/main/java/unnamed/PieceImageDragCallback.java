/*
 * Binds the abstract hooks of PagerDragCallback to PieceImageView.VideoDragLayout. Each hook
 * forwards to one static accessor of that layout, including getState, setState and
 * getTargetPosition, while the shared base does capturing, clamping, settling and re-stacking.
 */
package unnamed;

import android.view.View;

import com.dravorio.game.view.PieceImageView.VideoDragLayout;

/**
 * Drag callback of PieceImageView.VideoDragLayout, through the static accessors that layout declares.
 */
public class PieceImageDragCallback extends PagerDragCallback<VideoDragLayout> {
    public PieceImageDragCallback(VideoDragLayout layout) {
        super(layout);
    }

    @Override
    protected Enum<?> getDragState() {
        return VideoDragLayout.getState(layout);
    }

    @Override
    protected void setDragState(String name) {
        // valueOf throws IllegalArgumentException unless DragState has a constant with exactly
        // this name; the base passes STATE_IDLE, STATE_DRAGGING or STATE_SETTLING.
        VideoDragLayout.setState(layout, VideoDragLayout.DragState.valueOf(name));
    }

    @Override
    protected Enum<?> getSlidePosition() {
        return VideoDragLayout.getTargetPosition(layout);
    }

    @Override
    protected View[] getPages() {
        // The order is relied on: the base reads index 1 as the anchor whose settled top picks the
        // re-stack, and it pins index 3 at 0..H.
        return new View[]{VideoDragLayout.getFirstChild(layout), VideoDragLayout.getSecondChild(layout),
                VideoDragLayout.getThirdChild(layout), VideoDragLayout.getFourthChild(layout)};
    }

    @Override
    protected void offsetChildren(View changedView, int dy) {
        VideoDragLayout.offsetOtherChildren(layout, changedView, dy);
    }

    @Override
    protected void settleView(View releasedChild, float yvel) {
        VideoDragLayout.settleView(layout, releasedChild, yvel);
    }
}
