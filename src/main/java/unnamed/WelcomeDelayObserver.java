package unnamed;

import com.dravorio.game.Welcome;
import com.dravorio.game.base.BaseObserver;

/** Opens the main screen when the splash delay has passed. */
public class WelcomeDelayObserver extends BaseObserver<Long> {
    public final Welcome welcome;

    public WelcomeDelayObserver(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void onNext(Long tick) {
        Welcome.accessOpenMainActivity(welcome);
    }
}
