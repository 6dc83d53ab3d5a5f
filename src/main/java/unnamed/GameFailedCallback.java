package unnamed;

import com.dravorio.game.GameFailedDialog;
import com.dravorio.game.base.AddManager;

/**
 * Notifies the dialog's listener with the current level once the ad has finished.
 */
public class GameFailedCallback extends AddManager.ListenerAdapter {
    public final GameFailedDialog gameFailedDialog;

    public GameFailedCallback(GameFailedDialog gameFailedDialog) {
        this.gameFailedDialog = gameFailedDialog;
    }

    @Override
    public void onAdFinished(String key, boolean complete) {
        if(GameFailedDialog.getListener(gameFailedDialog) != null){
            GameFailedDialog.getListener(gameFailedDialog).onResult(GameFailedDialog.getLevel(gameFailedDialog));
        }
    }
}
