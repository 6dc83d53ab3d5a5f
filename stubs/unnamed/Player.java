// Stand-in for the ads SDK's video player (not ExoPlayer's Player); the player is not rebuilt, it
// only counts the bus events handed to it.
package unnamed;

public class Player {
    public int handledEvents;

    public static void handleEvent(Player player) {
        player.handledEvents++;
    }
}
