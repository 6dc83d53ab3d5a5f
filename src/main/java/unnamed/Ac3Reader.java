/*
 * Splits a continuous AC-3 byte stream into frames and passes each one to a TrackOutput as one
 * key-frame sample. consume drives a three-state machine: it scans for the two-byte sync word,
 * copies HEADER_SIZE bytes into a buffer shared with a bit reader, and parses them to learn the
 * frame size, duration and format. It then forwards the rest of the frame. Progress lives in
 * state, bytesRead and seenStartCode, so a frame may arrive split across any number of consume
 * calls. createTracks must run before consume, since output is set only there, and packetStarted
 * supplies the timestamp that each finished frame advances.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.Ac3Util;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableBitArray;

/**
 * Parses a continuous ac-3 byte stream and extracts individual frames.
 */
public final class Ac3Reader implements ElementaryStreamReader {
    public static final int HEADER_SIZE = 128;
    public static final int STATE_FINDING_SYNC = 0;
    public static final int STATE_READING_HEADER = 1;
    public static final int STATE_READING_SAMPLE = 2;
    /**
     * Bytes of the current frame handled so far, counting the two sync bytes; it runs from 2 up to
     * HEADER_SIZE and then on to frameSize.
     */
    public int bytesRead;
    /**
     * Timestamp of the next sample; each PES packet sets it, and every complete frame moves it
     * forward by sampleDurationUs.
     */
    public long timeUs;
    public Format format;
    public final ParsableBitArray headerBits;
    public final ParsableBytes headerBuffer;
    public final String language;
    public TrackOutput output;
    public int state;
    public String trackId;

    /**
     * True when the last byte scanned was the first sync byte; it is kept across calls so a sync
     * word split between two buffers is still found.
     */
    public boolean seenStartCode;
    public int frameSize;
    public long sampleDurationUs;

    public Ac3Reader() {
        this(null);
    }

    public Ac3Reader(String language) {
        this.state = STATE_FINDING_SYNC;
        this.headerBits = new ParsableBitArray(new byte[HEADER_SIZE]);
        // Wraps the same byte array as headerBits, so bytes copied in through headerBuffer are
        // what parseHeader reads bit by bit.
        this.headerBuffer = new ParsableBytes(this.headerBits.data);
        this.language = language;
    }

    /**
     * Drops any partial frame and any partial sync match; timeUs is left for the next
     * packetStarted to replace.
     */
    @Override
    public void seek() {
        this.state = STATE_FINDING_SYNC;
        this.bytesRead = 0;
        this.seenStartCode = false;
    }

    @Override
    public void createTracks(ExtractorOutput outputProvider, TsPayloadReader.TrackIdGenerator idGenerator) {
        // generateNewId runs first so that getFormatId and getTrackId return the new id.
        idGenerator.generateNewId();
        this.trackId = idGenerator.getFormatId();
        this.output = outputProvider.track(idGenerator.getTrackId(), C.TRACK_TYPE_AUDIO);
    }

    @Override
    public void packetStarted(long pesTimeUs, boolean dataAlignmentIndicator) {
        this.timeUs = pesTimeUs;
    }

    @Override
    public void consume(ParsableBytes data) {
        while (data.bytesLeft() > 0) {
            switch (this.state) {
                case STATE_FINDING_SYNC:
                    if (findSyncWord(data)) {
                        this.state = STATE_READING_HEADER;
                        // The search consumed the sync bytes, so they are written back to the
                        // start of the header buffer and counted in bytesRead.
                        this.headerBuffer.data[0] = 11;
                        this.headerBuffer.data[1] = 119;
                        this.bytesRead = 2;
                        break;
                    } else {
                        break;
                    }
                case STATE_READING_HEADER:
                    if (readToBuffer(data, this.headerBuffer.data, HEADER_SIZE)) {
                        parseHeader();
                        // Rewinds the buffer so the whole header, sync word included, is written
                        // to the output as the first part of the sample.
                        this.headerBuffer.setPosition(0);
                        this.output.sampleData(this.headerBuffer, HEADER_SIZE);
                        this.state = STATE_READING_SAMPLE;
                        break;
                    } else {
                        break;
                    }
                case STATE_READING_SAMPLE:
                    // Takes no more than the bytes left in this frame, so the next frame's sync
                    // word stays in data for the next search.
                    int min = Math.min(data.bytesLeft(), this.frameSize - this.bytesRead);
                    this.output.sampleData(data, min);
                    this.bytesRead += min;
                    if (this.bytesRead != this.frameSize) {
                        break;
                    } else {
                        // Metadata is written only once all frameSize bytes, header included, have
                        // been sent; offset 0 marks the sample as ending at the last byte written.
                        this.output.sampleMetadata(this.timeUs, C.BUFFER_FLAG_KEY_FRAME, this.frameSize, 0, null);
                        this.timeUs += this.sampleDurationUs;
                        this.state = STATE_FINDING_SYNC;
                        break;
                    }
            }
        }
    }

    @Override
    public void packetFinished() {
    }

    private boolean findSyncWord(ParsableBytes data) {
        while (true) {
            if (data.bytesLeft() <= 0) {
                return false;
            }
            // Example: for bytes 11, 11, 119 the second 11 is not 119 but sets seenStartCode
            // again, so the following 119 completes the sync word.
            if (this.seenStartCode) {
                int secondByte = data.readUnsignedByte();
                if (secondByte == 119) {
                    this.seenStartCode = false;
                    return true;
                }
                this.seenStartCode = secondByte == 11;
            } else {
                this.seenStartCode = data.readUnsignedByte() == 11;
            }
        }
    }

    /**
     * Copies what is available into target at offset bytesRead and returns true only once
     * targetLength bytes are gathered; a short buffer leaves the partial count for the next call.
     */
    private boolean readToBuffer(ParsableBytes source, byte[] target, int targetLength) {
        int min = Math.min(source.bytesLeft(), targetLength - this.bytesRead);
        source.readBytes(target, this.bytesRead, min);
        this.bytesRead += min;
        return this.bytesRead == targetLength;
    }

    private void parseHeader() {
        this.headerBits.setPosition(0);
        Ac3Util.SyncFrameInfo frameInfo = Ac3Util.parseAc3SyncframeInfo(this.headerBits);
        // A new Format is built and sent only for the first header or when the channel count,
        // sample rate or MIME type differs, so unchanged frames send no format update.
        if (this.format == null || frameInfo.channelCount != this.format.channelCount || frameInfo.sampleRate != this.format.sampleRate || frameInfo.mimeType != this.format.sampleMimeType) {
            this.format = new Format.Builder().setId(this.trackId).setSampleMimeType(frameInfo.mimeType)
                    .setChannelCount(frameInfo.channelCount).setSampleRate(frameInfo.sampleRate)
                    .setLanguage(this.language).build();
            this.output.format(this.format);
        }
        this.frameSize = frameInfo.frameSize;
        // The duration follows from samples per frame and the sample rate: for example, 1536
        // samples at 48000 Hz gives 32000 microseconds.
        this.sampleDurationUs = (frameInfo.sampleCount * 1000000L) / this.format.sampleRate;
    }
}
