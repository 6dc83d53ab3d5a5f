/*
 * Handles button clicks for an ItemPresenter only while the presenter's referenced view still
 * exists. It logs the click and notifies the presenter, then dispatches on the button's tag to
 * either click-to-call handling or ordinary click handling.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Button;

public final class ButtonClickListener implements View.OnClickListener {
    public final ItemPresenter presenter;
    public final Button button;

    public ButtonClickListener(final ItemPresenter presenter, final Button button) {
        this.presenter = presenter;
        this.button = button;
    }

    public final void onClick(final View view) {
        final View showedView = ItemPresenter.getViewReference(this.presenter).get();
        if(showedView != null) {
            Log.i(ItemPresenter.getLogTag(), "On item clicked" + showedView.getClass()); //$NON-NLS-1$
            this.presenter.onItemClicked();
            // The tag must be a non-null Integer, because it is cast and compared with the
            // click-to-call type's value.
            if((int) this.button.getTag() == ItemAction.Type.CLICK_TO_CALL.value) {
                ItemPresenter.handleClickToCall(this.presenter);
            } else {
                ItemPresenter.handleClick(this.presenter);
            }
        }
    }
}
