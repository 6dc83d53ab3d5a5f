package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.EOFException;
import java.io.IOException;

/**
 * Stand-in for ExoPlayer's DummyTrackOutput on the older TrackOutput: takes the samples of a
 * track nobody wants and drops them, moving past their bytes.
 */
public final class DummyTrackOutput implements TrackOutput {

    @Override
    public void format(Format format) {
    }

    @Override
    public int read(ExtractorInput input, int length, boolean allowEndOfInput) throws IOException {
        int skipped = input.skip(length);
        if (skipped == -1 && !allowEndOfInput) {
            throw new EOFException();
        }
        return skipped;
    }

    @Override
    public void sampleData(ParsableBytes data, int length) {
        data.setPosition(data.getPosition() + length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
    }
}
