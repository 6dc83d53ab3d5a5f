package unnamed;

/**
 * What a video player measured while playing an ad.
 */
public interface VideoStats {
    long getLoadDurationMs();

    long getPlaybackDurationMs();

    long getBufferCount();

    long getBufferDurationMs();

    boolean isMuted();
}
