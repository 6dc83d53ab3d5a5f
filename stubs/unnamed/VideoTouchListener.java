// Stand-in for the Flurry ads SDK's native video touch listener: a touch shows the media controller.
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class VideoTouchListener implements View.OnTouchListener {
    public final ItemPresenter presenter;

    public VideoTouchListener(ItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            presenter.videoController.mediaController.show();
        }
        return true;
    }
}
