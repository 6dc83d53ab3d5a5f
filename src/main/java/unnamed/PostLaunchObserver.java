package unnamed;

import com.dravorio.game.Welcome;
import com.dravorio.game.base.BaseObserver;

/** Closes the splash once the main screen has had time to open. */
public class PostLaunchObserver extends BaseObserver<Long> {
    public final Welcome welcome;

    public PostLaunchObserver(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void onNext(Long tick) {
        welcome.finish();
    }
}
