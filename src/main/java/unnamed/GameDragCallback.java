/*
 * Adapts one VideoDragLayout to the hooks of PagerDragCallback. Each override passes the held
 * layout to one of the layout's static accessors to read or set its drag state, read its slide
 * position, collect its four page views, offset sibling views or settle a captured view.
 */
package unnamed;

import android.view.View;

import com.dravorio.game.GameActivity.VideoDragLayout;

/**
 * Drag callback of GameActivity.VideoDragLayout, through the static accessors that layout declares.
 */
public class GameDragCallback extends PagerDragCallback<VideoDragLayout> {
    public GameDragCallback(VideoDragLayout layout) {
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
        // Builds a new four-element array on every call, in the order previous, current, next,
        // lower.
        return new View[]{VideoDragLayout.getPreviousView(layout), VideoDragLayout.getCurrentView(layout),
                VideoDragLayout.getNextView(layout), VideoDragLayout.getLowerView(layout)};
    }

    @Override
    protected void offsetChildren(View changedView, int dy) {
        VideoDragLayout.offsetSiblings(layout, changedView, dy);
    }

    @Override
    protected void settleView(View releasedChild, float yvel) {
        VideoDragLayout.settleCapturedView(layout, releasedChild, yvel);
    }
}
