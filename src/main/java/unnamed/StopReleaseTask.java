/*
 * Stops and then releases the holder's player when run, doing nothing if Player.getImpl returns
 * null for it.
 */
package unnamed;

public final class StopReleaseTask extends SafeTask {
    public final PlayerHolder holder;

    public StopReleaseTask(PlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (Player.getImpl(this.holder.player) == null) {
            return;
        }
        this.holder.player.stop();
        this.holder.player.release();
    }
}
