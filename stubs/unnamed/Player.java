// Stand-in for the SDK's media player wrapper: it keeps whether it was stopped and released,
// and counts the bus events handed to it.
package unnamed;

public class Player {
    public boolean stopped;
    public boolean released;
    public int handledEvents;

    /** The working player, or null when there is none or it was released. */
    public static Player getImpl(Player player) {
        return player == null || player.released ? null : player;
    }

    public static void handleEvent(Player player) {
        player.handledEvents++;
    }

    public void stop() {
        stopped = true;
    }

    public void release() {
        released = true;
    }
}
