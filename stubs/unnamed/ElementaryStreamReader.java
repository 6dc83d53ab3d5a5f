package unnamed;

import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;

/**
 * Stand-in for ExoPlayer's older ElementaryStreamReader interface (2.19.1's is typed on its own
 * TrackOutput and byte array): a reader of one elementary stream inside a transport stream.
 */
public interface ElementaryStreamReader {

    void seek();

    void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator);

    void packetStarted(long pesTimeUs, boolean dataAlignmentIndicator);

    void consume(ParsableBytes data) throws ParserException;

    void packetFinished();
}
