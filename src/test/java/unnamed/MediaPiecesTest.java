/*
 * Tests media parsing, seeking, subtitle, decryption, throttling and playback-message pieces by
 * feeding them byte streams and objects built in the test and checking what comes out. Elementary
 * stream readers write into RecordingOutput, which keeps the format and each sample's bytes, time
 * and size, and the read helper passes each stream in two parts so parsing must carry state across
 * calls. BytesSource wraps an in-memory array as the project's DataSource and counts reads, so the
 * HLS tests can serve a playlist from memory and confirm it was fetched. The HLS tests prepare a
 * source, poll the main looper until a timeline arrives, then release it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcel;
import android.text.Layout;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.IllegalSeekPositionException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.metadata.id3.GeobFrame;
import com.google.android.exoplayer2.metadata.id3.PrivFrame;
import com.google.android.exoplayer2.source.SinglePeriodTimeline;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.upstream.ByteArrayDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.PriorityTaskManager;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPiecesTest {

    /** Keeps what a reader writes: its format, the sample bytes, and each sample's time and size. */
    static final class RecordingOutput implements TrackOutput {
        /**
         * The last format given by the reader; stays null if none is sent.
         */
        Format format;
        /**
         * Sample bytes in arrival order, appended across all sampleData calls.
         */
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        /**
         * Times and sizes get one entry per sampleMetadata call, so index i describes the i-th
         * sample.
         */
        final List<Long> times = new ArrayList<>();
        final List<Integer> sizes = new ArrayList<>();

        @Override public void format(Format format) {
            this.format = format;
        }
        @Override public int read(ExtractorInput input, int length, boolean allowEndOfInput) {
            // A call here fails the test with this exception.
            throw new UnsupportedOperationException();
        }
        @Override public void sampleData(ParsableBytes data, int length) {
            // Copies exactly length bytes, moving data's read position past them.
            byte[] chunk = new byte[length];
            data.readBytes(chunk, 0, length);
            bytes.write(chunk, 0, length);
        }
        @Override public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            times.add(timeUs);
            sizes.add(size);
        }
    }

    /** A data source of the project's type over bytes the test makes. */
    static final class BytesSource implements DataSource {
        final ByteArrayDataSource bytes;
        /**
         * Counts read calls so prepare can check the playlist went through this source.
         */
        int reads;

        BytesSource(byte[] data) {
            bytes = new ByteArrayDataSource(data);
        }
        @Override public long open(DataSpec dataSpec) throws IOException {
            return bytes.open(dataSpec);
        }
        @Override public int read(byte[] buffer, int offset, int length) throws IOException {
            // Counted before delegating, so calls that return end of input are counted too.
            reads++;
            return bytes.read(buffer, offset, length);
        }
        @Override public Uri getUri() {
            return bytes.getUri();
        }
        @Override public void close() throws IOException {
            bytes.close();
        }
    }

    /**
     * Joins the parts in order; for example {1} and {2, 3} give {1, 2, 3}.
     */
    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // Each int is cut to its low eight bits, so 0xFF becomes the byte -1.
            out[i] = (byte) values[i];
        }
        return out;
    }

    /** Feeds the stream to the reader in two calls split at {@code split}. */
    private static RecordingOutput read(ElementaryStreamReader reader, byte[] stream, int split)
            throws ParserException {
        RecordingOutput output = new RecordingOutput();
        // Every track the reader asks for maps to this one output.
        reader.createTracks((id, type) -> output, new TsPayloadReader.TrackIdGenerator(0, 1));
        // The packet starts at time 1000, which becomes the first sample's time.
        reader.packetStarted(1000, true);
        // Two consume calls split the stream so the reader must keep state across calls.
        reader.consume(new ParsableBytes(Arrays.copyOfRange(stream, 0, split)));
        reader.consume(new ParsableBytes(Arrays.copyOfRange(stream, split, stream.length)));
        return output;
    }

    /** A 256-byte AC-3 sync frame: 48 kHz, 64 kbit/s, stereo without LFE. */
    private static byte[] ac3Frame(int fill) {
        byte[] frame = new byte[256];
        // Every byte after the 7 header bytes is the fill value, so the two frames' contents
        // differ.
        Arrays.fill(frame, (byte) fill);
        System.arraycopy(bytes(0x0B, 0x77, 0, 0, 0x08, 0x40, 0x40), 0, frame, 0, 7);
        return frame;
    }

    @Test
    public void ac3StreamGivesWholeFramesAfterSkippingABadSyncWord() throws Exception {
        byte[] first = ac3Frame(1);
        byte[] second = ac3Frame(2);
        // 0x0B then 0x00 starts a sync word that does not finish; it is skipped.
        byte[] stream = concat(bytes(0x0B, 0x00, 0x0B), first, second);

        // Split at 100, inside the first frame (3 junk bytes then 97 of its 256), so that frame is
        // assembled across both calls.
        RecordingOutput output = read(new Ac3Reader(), stream, 100);

        assertEquals("audio/ac3", output.format.sampleMimeType);
        assertEquals(48000, output.format.sampleRate);
        assertEquals(2, output.format.channelCount);
        // An AC-3 frame carries 1536 samples, 32000 us at 48 kHz, so the second sample is at 1000
        // + 32000 = 33000.
        assertEquals(Arrays.asList(1000L, 33000L), output.times);
        // At 64 kbit/s a 32 ms frame is 64000 × 0.032 / 8 = 256 bytes, the whole frame with its
        // header.
        assertEquals(Arrays.asList(256, 256), output.sizes);
        // The leading junk bytes are absent; both frames arrive whole and in order.
        assertArrayEquals(concat(first, second), output.bytes.toByteArray());
    }

    /** An ADTS frame without CRC: AAC LC, 44.1 kHz, stereo, with the given 10 payload bytes. */
    private static byte[] adtsFrame(int fill) {
        // Seven header bytes then ten payload bytes make a 17-byte frame.
        byte[] payload = new byte[10];
        Arrays.fill(payload, (byte) fill);
        return concat(bytes(0xFF, 0xF1, 0x50, 0x80, 0x02, 0x3F, 0xFC), payload);
    }

    @Test
    public void adtsStreamGivesFramesAfterSkippingABadSyncWord() throws Exception {
        // 0xFF then 0x0F is no sync word, and a run of 0xFF still finds the next one.
        byte[] stream = concat(bytes(0xFF, 0x0F, 0xFF), adtsFrame(1), adtsFrame(2));

        // Split at 12: the 3 junk bytes plus 9 of the first frame, two bytes into its payload.
        RecordingOutput output = read(new AdtsReader(false), stream, 12);

        assertEquals("audio/mp4a-latm", output.format.sampleMimeType);
        assertEquals(44100, output.format.sampleRate);
        assertEquals(2, output.format.channelCount);
        // The initialization data is a two-byte configuration derived from the ADTS header.
        assertArrayEquals(bytes(0x12, 0x10), output.format.initializationData.get(0));
        // An AAC frame has 1024 samples, 23219.95 us at 44.1 kHz, truncated to 23219.
        assertEquals(Arrays.asList(1000L, 1000L + 23219), output.times);
        // Each sample is the 10 payload bytes alone, without the 7-byte header.
        assertEquals(Arrays.asList(10, 10), output.sizes);
    }

    @Test
    public void adtsId3TagGoesToItsOwnTrack() throws Exception {
        // An ID3 header is 10 bytes ending in a 4-byte synchsafe size, here 4, so with its 4-byte
        // body the tag is 14 bytes.
        byte[] tag = concat("ID3".getBytes(StandardCharsets.US_ASCII), bytes(4, 0, 0, 0, 0, 0, 4),
                bytes(9, 9, 9, 9));
        RecordingOutput audio = new RecordingOutput();
        RecordingOutput id3 = new RecordingOutput();
        AdtsReader reader = new AdtsReader(true);
        // Tracks created with type 4 go to id3 and all others to audio.
        reader.createTracks((id, type) -> type == 4 ? id3 : audio, new TsPayloadReader.TrackIdGenerator(0, 1));
        reader.packetStarted(0, true);
        // The tag and the frame come in one consume call with no split.
        reader.consume(new ParsableBytes(concat(tag, adtsFrame(1))));

        assertEquals("application/id3", id3.format.sampleMimeType);
        // The whole tag, header included, is written as one 14-byte sample.
        assertArrayEquals(tag, id3.bytes.toByteArray());
        assertEquals(Arrays.asList(14), id3.sizes);
        assertEquals(Arrays.asList(10), audio.sizes);
    }

    private static ExtractorInput input(byte[] data) throws IOException {
        ByteArrayDataSource source = new ByteArrayDataSource(data);
        // The source is opened first so DefaultExtractorInput can read from it; position 0 and the
        // array length bound the input.
        source.open(new DataSpec(Uri.EMPTY));
        return new DefaultExtractorInput(source, 0, data.length);
    }

    @Test
    public void oggPageHeaderIsRead() throws Exception {
        // Capture pattern, version 0, header type 2, a little-endian 64-bit granule of 0x2710 =
        // 10000, serial 7, sequence 3, checksum, then 2 lacing values, 255 and 10.
        byte[] page = concat("OggS".getBytes(StandardCharsets.US_ASCII), bytes(0, 2),
                bytes(0x10, 0x27, 0, 0, 0, 0, 0, 0), bytes(7, 0, 0, 0), bytes(3, 0, 0, 0),
                bytes(0xAA, 0xBB, 0xCC, 0xDD), bytes(2, 255, 10));
        OggPageHeader header = new OggPageHeader();

        // The false argument makes a bad header throw rather than return false, as the next test
        // shows.
        assertTrue(header.readPageHeader(input(page), false));

        assertEquals(2, header.headerType);
        assertEquals(10000, header.granulePosition);
        assertEquals(7, header.streamSerialNumber);
        assertEquals(3, header.pageSequenceNumber);
        assertEquals(0xDDCCBBAAL, header.checksum);
        // 27 fixed bytes plus 2 lacing bytes give 29.
        assertEquals(29, header.headerSize);
        // The payload is the sum of the lacing values, 255 + 10 = 265.
        assertEquals(265, header.payloadSize);
    }

    @Test
    public void oggPageHeaderTooShortOrWithoutCapturePatternFails() throws Exception {
        OggPageHeader header = new OggPageHeader();
        // 24 bytes is shorter than the 27-byte fixed header.
        byte[] shortPage = concat("OggS".getBytes(StandardCharsets.US_ASCII), new byte[20]);
        // With true a short input gives false; with false it throws EOFException.
        assertFalse(header.readPageHeader(input(shortPage), true));
        try {
            header.readPageHeader(input(shortPage), false);
            fail();
        } catch (EOFException expected) {
        }
        // Long enough, but the capture pattern does not match.
        byte[] notOgg = concat("OggX".getBytes(StandardCharsets.US_ASCII), new byte[24]);
        assertFalse(header.readPageHeader(input(notOgg), true));
        try {
            header.readPageHeader(input(notOgg), false);
            fail();
        } catch (ParserException expected) {
        }
    }

    @Test
    public void pcmSeekMapGivesDurationAndFramePoints() {
        // The assertions below imply 176400 bytes per second and 4 bytes per frame.
        PcmSeekMap map = new PcmSeekMap(2, 44100, 176400, 4, 2, 16);
        // Audio data starts at byte 44 and spans 176400 bytes, one second at that rate.
        map.setDataRange(44, 176400);

        assertEquals(1_000_000, map.getDurationUs());
        // 500001 us rounds down to the frame at 500000 us, byte 88200; the next frame is 4 bytes
        // on, at 88204 × 1000000 / 176400 = 500022 us after truncation.
        SeekMap.SeekPoints points = map.getSeekPoints(500_001);
        assertEquals(500_000, points.first.timeUs);
        assertEquals(44 + 88_200, points.first.position);
        assertEquals(500_022, points.second.timeUs);
        assertEquals(44 + 88_204, points.second.position);
        // Past the end it stays on the last frame, with no second point.
        SeekMap.SeekPoints end = map.getSeekPoints(5_000_000);
        // The last frame starts 4 bytes before the end: 176400 − 4 = 176396.
        assertEquals(44 + 176_396, end.first.position);
        assertSame(end.first, end.second);
    }

    @Test
    public void webvttCueTakesItsAnchorFromItsAlignment() {
        // Center alignment with no anchor set yields anchor 1 on the built cue.
        WebvttCue centered = new WebvttCue.Builder().setStartTime(1).setEndTime(2)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).setPosition(0.5f).build();
        assertEquals(Layout.Alignment.ALIGN_CENTER, centered.textAlignment);
        assertEquals(1, centered.positionAnchor);
        // Setting a position makes the cue count as positioned.
        assertFalse(centered.isLineAndPositionUnset());

        WebvttCue opposite = new WebvttCue.Builder().setAlignment(Layout.Alignment.ALIGN_OPPOSITE)
                .setPosition(0.2f).setPositionAnchor(0).build();
        assertEquals(0, opposite.positionAnchor);
        // A cue built from text alone has no alignment and no line or position.
        WebvttCue plain = new WebvttCue("text");
        assertTrue(plain.isLineAndPositionUnset());
        assertNull(plain.textAlignment);
        assertArrayEquals(new int[] {1, 2, 3, 4}, CueAlignmentMap.ALIGNMENT_MAP);
    }

    @Test
    public void aesCtrFromAnOffsetMatchesFromTheStart() {
        // The same key and 42 are given to both ciphers so results can be compared byte for byte.
        byte[] key = new byte[16];
        Arrays.fill(key, (byte) 7);
        byte[] plain = new byte[100];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) i;
        }
        // Encrypts a copy from stream offset 0 so the plaintext stays for comparison.
        byte[] encrypted = plain.clone();
        new AesCtrCipher(Cipher.ENCRYPT_MODE, key, 42, 0).cryptInPlace(encrypted, 0, 100);
        assertFalse(Arrays.equals(plain, encrypted));

        // Offset 35 is not block aligned (2 × 16 + 3), so the cipher must start three bytes into
        // the third counter block.
        AesCtrCipher fromOffset = new AesCtrCipher(Cipher.DECRYPT_MODE, key, 42, 35);
        byte[] decrypted = new byte[65];
        // Two calls, 10 then 55 bytes, cover positions 35 to 99 and write at 0 and 10; the second
        // must continue the keystream where the first stopped.
        fromOffset.crypt(encrypted, 35, 10, decrypted, 0);
        fromOffset.crypt(encrypted, 45, 55, decrypted, 10);
        assertArrayEquals(Arrays.copyOfRange(plain, 35, 100), decrypted);
    }

    @Test
    public void throttledSourceReadsThroughItsGate() throws Exception {
        PriorityTaskManager manager = new PriorityTaskManager();
        // With 5 as the highest priority, a source at 5 may proceed.
        manager.add(5);
        ThrottledDataSource source = new ThrottledDataSource(new BytesSource(bytes(1, 2, 3)),
                new PriorityThrottle(manager), 5);
        // open returns the length, 3 bytes.
        assertEquals(3, source.open(new DataSpec(Uri.EMPTY)));
        byte[] buffer = new byte[3];
        assertEquals(3, source.read(buffer, 0, 3));
        assertArrayEquals(bytes(1, 2, 3), buffer);

        // A higher priority task holds the read back until it is removed.
        manager.add(10);
        // An array lets the thread report its result; -2 marks an IOException.
        int[] read = {0};
        Thread reader = new Thread(() -> {
            try {
                read[0] = source.read(buffer, 0, 3);
            } catch (IOException e) {
                read[0] = -2;
            }
        });
        reader.start();
        // After 100 ms the thread is still alive, so the read is blocked behind priority 10.
        reader.join(100);
        assertTrue(reader.isAlive());
        // Removing the higher priority lets the blocked read go on.
        manager.remove(10);
        reader.join(5000);
        // All three bytes were read earlier, so the released read returns -1, end of input.
        assertEquals(-1, read[0]);
    }

    @Test
    public void id3FrameCreatorsRebuildFramesFromAParcel() {
        GeobFrame geob = new GeobFrame("text/plain", "a.txt", "notes", bytes(1, 2, 3));
        Parcel parcel = Parcel.obtain();
        geob.writeToParcel(parcel, 0);
        // Rewinds so the creator reads from the start of what was written.
        parcel.setDataPosition(0);
        // The rebuilt frame must equal the original by equals.
        assertEquals(geob, new GeobFrameCreator().createFromParcel(parcel));

        PrivFrame priv = new PrivFrame("owner", bytes(4, 5));
        parcel = Parcel.obtain();
        priv.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(priv, new PrivFrameCreator().createFromParcel(parcel));
        // newArray makes an array of the requested length.
        assertEquals(2, new PrivFrameCreator().newArray(2).length);
    }

    @Test
    public void playerMessageIsFixedOnceSentAndReportsDelivery() throws Exception {
        // A single-period timeline, so it has exactly one window, index 0.
        Timeline timeline = new SinglePeriodTimeline(1_000_000, true, false, false, null,
                MediaItem.fromUri(Uri.EMPTY));
        // Delivery goes to this thread's looper.
        HandlerThread target = new HandlerThread("target");
        target.start();
        List<PlayerMessage> sent = new ArrayList<>();
        // The sender collects messages so the test sees what send passed on; the target ignores
        // them.
        PlayerMessage message = new PlayerMessage(sent::add, (type, payload) -> { }, timeline, 0,
                new Handler(target.getLooper()));
        try {
            // Window 1 does not exist in a one-window timeline, so this throws.
            message.setPosition(1, 0);
            fail();
        } catch (IllegalSeekPositionException expected) {
        }
        // Window 0 at 500 ms is valid; send hands the message to the sender exactly once.
        message.setType(3).setPayload("x").setPosition(0, 500).setDeleteAfterDelivery(false).send();
        assertEquals(Arrays.asList(message), sent);
        try {
            // After send the message is fixed, so setters throw IllegalStateException.
            message.setType(4);
            fail();
        } catch (IllegalStateException expected) {
        }
        // Marking it processed from another thread wakes blockUntilDelivered, which returns the
        // delivered flag, true.
        new Thread(() -> message.markAsProcessed(true)).start();
        assertTrue(message.blockUntilDelivered());

        PlayerMessage repeating = new PlayerMessage(sent::add, (type, payload) -> { }, timeline, 0,
                new Handler(target.getLooper())).setDeleteAfterDelivery(false);
        try {
            // Keeping the message after delivery with no position set makes send throw
            // IllegalArgumentException.
            repeating.send();
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // cancel right after send marks the message canceled, and waiting then returns false.
        PlayerMessage canceled = new PlayerMessage(sent::add, (type, payload) -> { }, timeline, 0,
                new Handler(target.getLooper())).send().cancel();
        assertTrue(canceled.isCanceled());
        assertFalse(canceled.blockUntilDelivered());
        // Stops the target thread so it does not outlive the test.
        target.quit();
    }

    private static Timeline.Window prepare(String playlist) throws Exception {
        // Every data source the media source asks for is this one, so the playlist bytes come from
        // it.
        BytesSource source = new BytesSource(playlist.getBytes(StandardCharsets.UTF_8));
        HlsMediaSource media = new HlsMediaSource.Builder(() -> source)
                .createMediaSource(Uri.parse("http://localhost/media.m3u8"));
        Timeline[] timeline = {null};
        // The listener stores the timeline when a refresh delivers it.
        media.prepareSource((caller, refreshed) -> timeline[0] = refreshed, null);
        // Polls up to 500 times at 10 ms, about 5 seconds, idling the main looper so posted
        // timeline updates run.
        for (int i = 0; i < 500 && timeline[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Confirms the playlist was fetched through the test's source.
        assertTrue(source.reads > 0);
        Timeline.Window window = timeline[0].getWindow(0, new Timeline.Window());
        HlsManifest manifest = (HlsManifest) window.manifest;
        // The manifest carries the parsed playlist with its four segments.
        assertEquals(4, manifest.mediaPlaylist.segments.size());
        // Releases the source before returning so its loading does not outlive the call.
        media.releaseSource((caller, refreshed) -> { });
        return window;
    }

    /**
     * Four 4-second segments; callers add ENDLIST for a finished stream or leave it off for a live
     * one.
     */
    private static final String SEGMENTS = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n"
            + "#EXTINF:4.0,\ns0.ts\n#EXTINF:4.0,\ns1.ts\n#EXTINF:4.0,\ns2.ts\n#EXTINF:4.0,\ns3.ts\n";

    @Test
    public void hlsSourcePreparesAMediaPlaylistAsATimeline() throws Exception {
        Timeline.Window vod = prepare(SEGMENTS + "#EXT-X-ENDLIST\n");
        // Four segments of 4 s give 16 s.
        assertEquals(16_000_000, vod.durationUs);
        // With ENDLIST the window is static and starts at 0.
        assertFalse(vod.isDynamic);
        assertEquals(0, vod.defaultPositionUs);

        // Live: the window grows, and playback starts at the third segment from the end.
        Timeline.Window live = prepare(SEGMENTS);
        assertTrue(live.isDynamic);
        // Segments start at 0, 4, 8 and 12 s; the third from the end starts at 4 s.
        assertEquals(4_000_000, live.defaultPositionUs);
    }

    @Test
    public void eachHlsSourceGetsItsOwnTrackerWithTheGivenParser() throws Exception {
        Uri uri = Uri.parse("http://localhost/media.m3u8");
        HlsMediaSource.Builder builder = new HlsMediaSource.Builder(() -> new BytesSource(new byte[0]));
        // Two sources from one builder must not share a playlist tracker.
        assertNotSame(builder.createMediaSource(uri).playlistTracker,
                builder.createMediaSource(uri).playlistTracker);

        CountDownLatch parsed = new CountDownLatch(1);
        // The last argument is the playlist parser; its countdown proves the source parses with
        // the one given here.
        HlsMediaSource media = new HlsMediaSource(uri,
                type -> new BytesSource(SEGMENTS.getBytes(StandardCharsets.UTF_8)), HlsExtractorFactory.DEFAULT, 3, null, null, (playlistUri, in) -> {
                    parsed.countDown();
                    return new HlsPlaylistParser().parse(playlistUri, in);
                });
        media.prepareSource((caller, refreshed) -> { }, null);
        // Waits up to 5 s for the parse, which runs off the test thread.
        assertTrue(parsed.await(5, TimeUnit.SECONDS));
        media.releaseSource((caller, refreshed) -> { });
    }
}
