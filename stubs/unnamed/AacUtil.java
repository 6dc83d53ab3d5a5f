package unnamed;

import android.util.Pair;

/**
 * Stand-in for ExoPlayer's older AAC helper, which gave an AudioSpecificConfig's sample rate and
 * channel count as a Pair; the parsing and building are ExoPlayer 2.19.1's AacUtil.
 */
public final class AacUtil {

    private AacUtil() {
    }

    public static byte[] buildAudioSpecificConfig(int audioObjectType, int sampleRateIndex,
                                                  int channelConfig) {
        return com.google.android.exoplayer2.audio.AacUtil.buildAudioSpecificConfig(
                audioObjectType, sampleRateIndex, channelConfig);
    }

    /** Returns (sample rate in Hz, channel count). */
    public static Pair<Integer, Integer> parseAudioSpecificConfig(byte[] audioSpecificConfig)
            throws ParserException {
        try {
            com.google.android.exoplayer2.audio.AacUtil.Config config =
                    com.google.android.exoplayer2.audio.AacUtil.parseAudioSpecificConfig(audioSpecificConfig);
            return Pair.create(config.sampleRateHz, config.channelCount);
        } catch (com.google.android.exoplayer2.ParserException e) {
            throw new ParserException(e.getMessage());
        }
    }
}
