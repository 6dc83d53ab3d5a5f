package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

/**
 * The drag callback shared by the vertical pagers (the nested VideoDragLayout copies). Pages move
 * vertically only, a third of the finger's travel; the layout moves the other pages along and
 * settles the released one. When the drag goes idle, the first three pages are re-stacked around
 * the one in view, read from the second (anchor) page, and the fourth is pinned at 0..H.
 * Each subclass reaches its own layout only through the static accessors that layout declares.
 */
public abstract class PagerDragCallback<L extends ViewGroup> extends ViewDragHelper.Callback {
    /** The layout's DragState constants, indexed by ViewDragHelper's idle, dragging and settling states. */
    private static final String[] STATES = {"STATE_IDLE", "STATE_DRAGGING", "STATE_SETTLING"};

    public final L layout;

    protected PagerDragCallback(L layout) {
        this.layout = layout;
    }

    /** The layout's drag state. */
    protected abstract Enum<?> getDragState();

    /** Sets the layout's drag state to its constant of this name. */
    protected abstract void setDragState(String name);

    /** Where the last release sends the pages: PREVIOUS, CENTER or NEXT. */
    protected abstract Enum<?> getSlidePosition();

    /** Children 0 to 3: the first page, the anchor page, the third page and the pinned one. */
    protected abstract View[] getPages();

    /** Moves every page but the dragged one by dy. */
    protected abstract void offsetChildren(View changedView, int dy);

    /** Settles the released page on the previous, current or next slot. */
    protected abstract void settleView(View releasedChild, float yvel);

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return getDragState().name().equals(STATES[ViewDragHelper.STATE_IDLE]);
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return 0;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return child.getTop() + (top - child.getTop()) / 3;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return layout.getMeasuredHeight();
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        offsetChildren(changedView, dy);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        settleView(releasedChild, yvel);
    }

    @Override
    public void onViewDragStateChanged(int state) {
        setDragState(STATES[state]);
        if (state == ViewDragHelper.STATE_IDLE) {
            restack();
        }
    }

    /**
     * The anchor's settled top (a multiple of H) tells which page ended in view. Slots are given in
     * units of H for the first, anchor and third page; any other top leaves them as they are.
     */
    private void restack() {
        View[] pages = getPages();
        int h = layout.getMeasuredHeight();
        int top = pages[1].getTop();
        switch (getSlidePosition().name()) {
            case "PREVIOUS":
                if (top == h) {
                    stack(pages, 0, 1, -1);
                } else if (top == h * 2) {
                    stack(pages, 1, -1, 0);
                } else if (top == 0) {
                    stack(pages, -1, 0, 1);
                }
                break;
            case "NEXT":
                if (top == 0 || top == h) {
                    stack(pages, -1, 0, 1);
                } else if (top == -h || top == h * 2) {
                    stack(pages, 1, -1, 0);
                } else if (top == -h * 2) {
                    stack(pages, 0, 1, -1);
                }
                break;
        }
        place(pages[3], 0);
    }

    private void stack(View[] pages, int first, int anchor, int third) {
        place(pages[0], first);
        place(pages[1], anchor);
        place(pages[2], third);
    }

    private void place(View page, int slot) {
        int h = layout.getMeasuredHeight();
        page.layout(page.getLeft(), slot * h, page.getRight(), slot * h + h);
    }
}
