/*
 * Scans an ADTS audio byte stream for frame sync words and embedded ID3 tags, then passes each
 * frame payload or tag to a track output as one sample. consume drives a state machine: it
 * searches for sync, then reads either a 10-byte ID3 header or a 5- or 7-byte ADTS header, then
 * copies the sample body, then returns to the sync search. state, bytesRead and matchState persist
 * between calls, so headers and samples may span several input buffers. createTracks must run
 * before consume, because it sets the outputs and the format ID that parsing uses.
 */
package unnamed;

import android.util.Log;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableBitArray;

import java.util.Arrays;
import java.util.Collections;

/**
 * Parses a continuous ADTS byte stream and extracts individual frames.
 */
public final class AdtsReader implements ElementaryStreamReader {

    public static final String TAG = "AdtsReader";

    public static final int STATE_FIND_SYNC = 0;
    public static final int STATE_READING_ID3_HEADER = 1;
    public static final int STATE_READING_ADTS_HEADER = 2;
    public static final int STATE_READING_SAMPLE = 3;

    public static final int HEADER_SIZE = 5;
    public static final int CRC_SIZE = 2;

    // Sync search states sit above the low byte, so they can be OR-ed with the byte just read.
    public static final int SYNC_STATE_SHIFT = 8;
    public static final int SYNC_STATE_START = 256;
    public static final int SYNC_STATE_FF = 512;
    public static final int SYNC_STATE_I = 768;
    public static final int SYNC_STATE_ID = 1024;

    public static final byte[] ID3_IDENTIFIER = new byte[]{'I', 'D', '3'};
    public static final int ID3_HEADER_SIZE = 10;
    public static final int ID3_SIZE_OFFSET = 6;

    /**
     * When false, createTracks sends any ID3 tags that are found to a DummyTrackOutput instead of
     * a separate metadata track.
     */
    public final boolean hasId3;
    public final String language;
    public final ParsableBitArray adtsBits;
    public final ParsableBytes id3Header;

    public String formatId;
    public TrackOutput output;
    public TrackOutput id3Output;

    public int state;
    /**
     * Counts the bytes already gathered for the current header or sample. Both read phases share
     * it, and it is reset at every phase change.
     */
    public int bytesRead;
    public int matchState;
    /**
     * Set from the low bit of the second sync byte. A 0 there means a 2-byte CRC follows the
     * 5-byte header.
     */
    public boolean hasCrc;
    /**
     * Once true, later ADTS headers skip their profile, rate and channel fields, so only the first
     * header sets the output format.
     */
    public boolean hasConfig;

    public TrackOutput currentOutput;
    /**
     * Timestamp for the next sample. packetStarted sets it, and each finished sample advances it
     * by that sample's duration.
     */
    public long timeUs;
    public int sampleSize;
    public long sampleDurationUs;
    public long currentSampleDurationUs;

    /**
     * Constructs an instance without a language.
     */
    public AdtsReader(boolean hasId3) {
        this(hasId3, null);
    }

    /**
     * @param language Language of the audio format.
     */
    public AdtsReader(boolean hasId3, String language) {
        // Seven bytes hold the 5-byte header plus the optional 2-byte CRC.
        adtsBits = new ParsableBitArray(new byte[HEADER_SIZE + CRC_SIZE]);
        // The buffer is pre-filled with 'I','D','3' and padded with zeros to 10 bytes. findSync
        // consumes those three bytes before the rest of the header is read in after them.
        id3Header = new ParsableBytes(Arrays.copyOf(ID3_IDENTIFIER, ID3_HEADER_SIZE));
        resetSync();
        this.hasId3 = hasId3;
        this.language = language;
    }

    @Override
    public void seek() {
        resetSync();
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        formatId = idGenerator.getFormatId();
        output = extractorOutput.track(idGenerator.getTrackId(), C.TRACK_TYPE_AUDIO);
        if (hasId3) {
            idGenerator.generateNewId();
            id3Output = extractorOutput.track(idGenerator.getTrackId(), 4);
            id3Output.format(new Format.Builder().setId(idGenerator.getFormatId())
                    .setSampleMimeType("application/id3").build());
        } else {
            id3Output = new DummyTrackOutput();
        }
    }

    @Override
    public void packetFinished() {
        // Do nothing.
    }

    @Override
    public void packetStarted(long pesTimeUs, boolean dataAlignmentIndicator) {
        // Samples completed after this call take this time, and each one after it is offset by the
        // frame durations added in readSample.
        timeUs = pesTimeUs;
    }

    @Override
    public void consume(ParsableBytes data) throws ParserException {
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FIND_SYNC:
                    findSync(data);
                    break;
                case STATE_READING_ID3_HEADER:
                    if (continueRead(data, id3Header.data, ID3_HEADER_SIZE)) {
                        parseId3Header();
                    }
                    break;
                case STATE_READING_ADTS_HEADER:
                    // When a CRC is present, its two bytes are read into the same buffer after the
                    // header, but they are not parsed.
                    int targetLength = hasCrc ? HEADER_SIZE + CRC_SIZE : HEADER_SIZE;
                    if (continueRead(data, adtsBits.data, targetLength)) {
                        parseAdtsHeader();
                    }
                    break;
                case STATE_READING_SAMPLE:
                    readSample(data);
                    break;
            }
        }
    }

    private void findSync(ParsableBytes pesBuffer) {
        byte[] adtsData = pesBuffer.data;
        int startOffset = pesBuffer.getPosition();
        int endOffset = pesBuffer.getLimit();
        for (int i = startOffset; i < endOffset; ) {
            int byteVal = adtsData[i++] & 0xFF;

            // 0xFF followed by a byte whose top four bits are set, other than 0xFF itself,
            // completes the sync word. For example, 0xF1 has low bit 1, so hasCrc is false, while
            // 0xF0 would set it.
            if (matchState == SYNC_STATE_FF && byteVal >= 0xF0 && byteVal != 0xFF) {
                hasCrc = (byteVal & 0x1) == 0x0;
                startReadingAdtsHeader();
                pesBuffer.setPosition(i);
                return;
            }

            // Each state lies above the low byte, so OR-ing in the byte gives a distinct key. For
            // example, START (256) | 0xFF = 511 moves the search to SYNC_STATE_FF.
            int combined = matchState | byteVal;
            if (combined == (SYNC_STATE_START | 'I')) {
                matchState = SYNC_STATE_I;
            } else if (combined == (SYNC_STATE_START | 0xFF)) {
                matchState = SYNC_STATE_FF;
            } else if (combined == (SYNC_STATE_I | 'D')) {
                matchState = SYNC_STATE_ID;
            } else if (combined == (SYNC_STATE_ID | '3')) {
                startReadingId3();
                pesBuffer.setPosition(i);
                return;
            } else if (matchState != SYNC_STATE_START) {
                // restart matching and look at this byte again
                matchState = SYNC_STATE_START;
                // A byte that breaks a partial match may begin a new one. After 'I', a 0xFF resets
                // the state to START and is read again, which then moves the search to
                // SYNC_STATE_FF.
                i--;
            }
        }
        // No sync was found in this buffer. matchState is kept, so a sync word split across
        // buffers can still complete.
        pesBuffer.setPosition(endOffset);
    }

    private void startReadingId3() {
        state = STATE_READING_ID3_HEADER;
        // The three identifier bytes were consumed during the sync search and are already in
        // id3Header, so reading resumes at offset 3.
        bytesRead = ID3_IDENTIFIER.length;
        sampleSize = 0;
        id3Header.setPosition(0);
    }

    private void parseId3Header() {
        // The 10 header bytes are written to the output first, so the emitted tag is whole once
        // startRead copies the body after them.
        id3Output.sampleData(id3Header, ID3_HEADER_SIZE);
        id3Header.setPosition(ID3_SIZE_OFFSET);
        // The field at offset 6 is a 4-byte synchsafe size that covers only the tag body. For
        // example, a body of 100 gives size 110, and starting at offset 10 leaves 100 bytes to
        // copy. Duration 0 keeps timeUs unchanged.
        int size = ID3_HEADER_SIZE + id3Header.readSynchSafeInt();
        startRead(id3Output, 0, ID3_HEADER_SIZE, size);
    }

    private void startRead(TrackOutput output, long durationUs, int sampleOffset,
                           int sampleSize) {
        this.state = STATE_READING_SAMPLE;
        this.bytesRead = sampleOffset;
        this.currentOutput = output;
        this.currentSampleDurationUs = durationUs;
        this.sampleSize = sampleSize;
    }

    private void startReadingAdtsHeader() {
        state = STATE_READING_ADTS_HEADER;
        bytesRead = 0;
    }

    private void resetSync() {
        state = STATE_FIND_SYNC;
        bytesRead = 0;
        matchState = SYNC_STATE_START;
    }

    private void parseAdtsHeader() throws ParserException {
        // Bits begin after the two sync bytes that findSync consumed, at the 2-bit profile field.
        this.adtsBits.setPosition(0);

        if (!this.hasConfig) {
            // The profile plus one gives the audio object type. Any value other than 2 is forced
            // to 2.
            int audioObjectType = this.adtsBits.readBits(2) + 1;
            if (audioObjectType != 2) {
                Log.w(TAG, "Detected audio object type: " + audioObjectType + ", "
                        + "but assuming AAC LC.");
                audioObjectType = 2;
            }

            int sampleRateIndex = this.adtsBits.readBits(4);
            this.adtsBits.skipBits(1);

            int channelConfig = this.adtsBits.readBits(3);

            byte[] audioSpecificConfig = AacUtil.buildAudioSpecificConfig(
                    audioObjectType, sampleRateIndex, channelConfig);
            Pair<Integer, Integer> audioParams = AacUtil.parseAudioSpecificConfig(
                    audioSpecificConfig);

            Format format = new Format.Builder().setId(this.formatId)
                    .setSampleMimeType("audio/mp4a-latm").setChannelCount(audioParams.second)
                    .setSampleRate(audioParams.first)
                    .setInitializationData(Collections.singletonList(audioSpecificConfig))
                    .setLanguage(this.language).build();

            // Each AAC frame holds 1024 samples, so 44100 Hz gives 1024000000 / 44100 = 23219 µs
            // per frame.
            this.sampleDurationUs = 1024000000L / format.sampleRate;
            this.output.format(format);

            this.hasConfig = true;
        } else {
            // Skips the same 10 bits read in the branch above: profile (2), rate index (4),
            // private bit (1) and channels (3).
            this.adtsBits.skipBits(10);
        }

        // Skips four 1-bit fields that come before the 13-bit frame length.
        this.adtsBits.skipBits(4);

        // the frame length also counts the two sync bytes and the header
        int frameSize = this.adtsBits.readBits(13) - 2 - HEADER_SIZE;
        if (this.hasCrc) {
            // For example, a frame length of 400 leaves 393 payload bytes, or 391 when a CRC is
            // present.
            frameSize -= CRC_SIZE;
        }

        startRead(this.output, this.sampleDurationUs, 0, frameSize);
    }

    private boolean continueRead(ParsableBytes data, byte[] buffer, int targetLength) {
        // Copies only what this buffer holds toward the target, writing after the bytes already
        // gathered. It reports completion only when the target length is reached.
        int bytesToRead = Math.min(data.bytesLeft(),
                targetLength - bytesRead);
        data.readBytes(buffer, bytesRead, bytesToRead);
        bytesRead += bytesToRead;
        return bytesRead == targetLength;
    }

    private void readSample(ParsableBytes data) {
        int bytesToRead = Math.min(data.bytesLeft(),
                sampleSize - bytesRead);
        currentOutput.sampleData(data, bytesToRead);
        bytesRead += bytesToRead;
        // A finished sample is flagged as a key frame and advances timeUs by its duration, which
        // is 0 for ID3 tags. The search for the next sync then restarts.
        if (bytesRead == sampleSize) {
            currentOutput.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME,
                    sampleSize, 0, null);
            timeUs += currentSampleDurationUs;
            resetSync();
        }
    }

}
