/*
 * Abstract chunk base that stores the index of its last item and derives a count from it.
 * Subclasses report whether loading has finished. A null track format fails the assertion in the
 * constructor.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Assertions;

public abstract class SizedMediaChunk extends Chunk {

    public final long lastIndex;

    /**
     * @param lastIndex The last index, or -1 if it is unknown.
     */
    public SizedMediaChunk(DataSource dataSource, DataSpec dataSpec, Format trackFormat,
                           int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs,
                           long lastIndex) {
        super(dataSource, dataSpec, 1, trackFormat, trackSelectionReason,
                trackSelectionData, startTimeUs, endTimeUs);
        Assertions.checkNotNull(trackFormat);
        this.lastIndex = lastIndex;
    }

    public abstract boolean isLoadFinished();

    public long getChunkCount() {
        // Indices start at 0, so a lastIndex of 9 gives 10. An unknown lastIndex of -1 yields -1.
        return lastIndex != -1L ? 1 + lastIndex : -1L;
    }

}
