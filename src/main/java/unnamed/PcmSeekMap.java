/*
 * Maps playback times to byte offsets within a block of uncompressed PCM audio for ExoPlayer
 * seeking. Format values are fixed at construction; the data range is set later through
 * setDataRange, and isInitialized reports whether both start and size are nonzero. Times and
 * offsets are converted with the bytesPerSecond field, and positions are rounded down to whole
 * frames and kept inside the data range.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.Util;

public final class PcmSeekMap implements SeekMap {
    public final int bytesPerFrame;
    public final int bytesPerSample;
    public final int bytesPerSecond;
    public final int channels;
    public long dataSize;
    public long dataStart;
    public final int sampleBits;
    public final int sampleRate;

    @Override
    public final boolean isSeekable() {
        return true;
    }

    public PcmSeekMap(int bytesPerSample, int sampleRate, int bytesPerSecond, int bytesPerFrame, int channels, int sampleBits) {
        this.bytesPerSample = bytesPerSample;
        this.sampleRate = sampleRate;
        this.bytesPerSecond = bytesPerSecond;
        this.bytesPerFrame = bytesPerFrame;
        this.channels = channels;
        this.sampleBits = sampleBits;
    }

    public final int getSampleRate() {
        return this.sampleRate;
    }

    public final boolean isInitialized() {
        return this.dataStart != 0 && this.dataSize != 0;
    }

    public final int getBytesPerSecond() {
        return this.sampleRate * this.channels * this.bytesPerSample;
    }

    public final int getBytesPerSample() {
        return this.bytesPerSample;
    }

    @Override
    public final long getDurationUs() {
        // Duration counts whole frames: 88200 bytes at 4 bytes per frame and 44100 Hz gives 22050
        // frames, or 500000 microseconds.
        return ((this.dataSize / this.bytesPerFrame) * C.MICROS_PER_SECOND) / this.sampleRate;
    }

    public final int getSampleBits() {
        return this.sampleBits;
    }

    public final void setDataRange(long dataStart, long dataSize) {
        this.dataStart = dataStart;
        this.dataSize = dataSize;
    }

    public final int getBytesPerFrame() {
        return this.bytesPerFrame;
    }

    @Override
    public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // Example: bytesPerSecond 176400, bytesPerFrame 4, timeUs 1000010 gives 176401 bytes,
        // rounded down to 176400, then clamped between 0 and dataSize minus one frame.
        long position = Util.constrainValue((((this.bytesPerSecond * timeUs) / C.MICROS_PER_SECOND) / this.bytesPerFrame) * this.bytesPerFrame, 0, this.dataSize - this.bytesPerFrame);
        long offset = this.dataStart + position;
        long seekTimeUs = getTimeForPosition(offset);
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, offset);
        // A second point is added when the first lies before the target and is not the last frame
        if (seekTimeUs >= timeUs || position == this.dataSize - this.bytesPerFrame) {
            return new SeekMap.SeekPoints(seekPoint);
        }
        // The second point is one frame after the first.
        offset += this.bytesPerFrame;
        return new SeekMap.SeekPoints(seekPoint, new SeekPoint(getTimeForPosition(offset), offset));
    }

    public final long getTimeForPosition(long position) {
        // Offsets before dataStart map to time 0.
        return (Math.max(0, position - this.dataStart) * C.MICROS_PER_SECOND) / this.bytesPerSecond;
    }
}
