/*
 * Runnable that clears FLAG_KEEP_SCREEN_ON on the given activity's window, so the display may
 * sleep normally again once it runs.
 */
package unnamed;

import android.view.WindowManager;

import com.ironsource.sdk.controller.ControllerActivity;

public class KeepScreenOnClearer implements Runnable {
    public final ControllerActivity activity;

    public KeepScreenOnClearer(final ControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
