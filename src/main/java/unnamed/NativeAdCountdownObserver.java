package unnamed;

import com.dravorio.game.MainActivity;
import com.dravorio.game.base.BaseObserver;

/**
 * Shows the seconds left of the native-ad countdown (count - 1 down to 0, one a tick) and, when
 * the ticks are done, resets the main screen and sends the task to the back.
 */
public class NativeAdCountdownObserver extends BaseObserver<Long> {
    public final MainActivity activity;
    public final int count;

    public NativeAdCountdownObserver(MainActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void onNext(Long tick) {
        MainActivity.getTimeCountText(activity).setText(String.valueOf(count - 1 - tick));
    }

    @Override
    public void onComplete() {
        super.onComplete();
        MainActivity.accessResetAndSendToBack(activity);
    }
}
