package unnamed;

/**
 * Stand-in for the player type older ExoPlayer's factory returned from renderers.
 */
public interface ExoPlayer {
}
