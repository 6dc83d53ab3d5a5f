/*
 * Handles the two buttons of a back dialog shown over the game: back returns RESULT_CODE_BACK to
 * the caller and closes the activity, while cancel resumes play through
 * GameActivity.dispatchResume.
 */
package unnamed;

import android.view.View;

import com.dravorio.game.GameActivity;
import com.dravorio.game.base.BackDialog;
import com.dravorio.game.base.Constant;

public class GameBackDialogListener implements BackDialog.ButtonListener {
    public final GameActivity activity;

    public GameBackDialogListener(final GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack(View v) {
        // The result is set before finish so the calling activity receives it.
        this.activity.setResult(Constant.RESULT_CODE_BACK);
        this.activity.finish();
    }

    @Override
    public void onCancel(View v) {
        GameActivity.dispatchResume(this.activity);
    }
}
