package unnamed;

import com.dravorio.game.GameActivity;
import com.dravorio.game.base.BaseObserver;

import io.reactivex.disposables.CompositeDisposable;

/** Hands each timer tick to the game; registered in the game's timer so pausing stops the ticks. */
public class TimerObserver extends BaseObserver<Long> {
    public final GameActivity activity;

    public TimerObserver(GameActivity activity, CompositeDisposable timer) {
        super(timer);
        this.activity = activity;
    }

    @Override
    public void onNext(Long tick) {
        GameActivity.dispatchTick(activity, tick.intValue());
    }
}
