package unnamed;

/**
 * Stand-in for ExoPlayer's older ExtractorOutput (2.19.1's hands out its own TrackOutput): gives a
 * reader the output for a track id and track type.
 */
public interface ExtractorOutput {

    TrackOutput track(int id, int type);
}
