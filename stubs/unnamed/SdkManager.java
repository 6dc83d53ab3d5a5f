// Stand-in for the bundled ad SDK's entry point, which this build does not have. It only keeps the
// context and application it is handed; no SDK starts, nothing is fetched.
package unnamed;

import android.app.Application;
import android.content.Context;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    public Context context;
    public Application application;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void attach(Context context) {
        this.context = context;
    }

    public void init(Application application) {
        this.application = application;
    }
}
