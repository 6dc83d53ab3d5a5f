/*
 * Unit tests, under Robolectric with a plain Application, for the record list format and its
 * scrambled gzip wrapper, the UUID JSON adapter, the listener registry with weak keys, the crash
 * handler chain, the file output target and two JSON models. writeBundles and assertBundle are
 * shared by the format tests. Each test otherwise builds its own objects, except the crash test,
 * which changes the process-wide default handler and restores it in finally.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import logging.LogTag;

/** Serializers, the stored-data decoder, JSON pieces, the listener bus, crash chain, file sink. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataPiecesTest {

    /**
     * Serializes bundles with the same codec that create(1) returns for reading, so writer and
     * reader agree on the format.
     */
    private static byte[] writeBundles(List<ByteBundle> bundles) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ListDecoderFactory(null).create(1).write(out, bundles);
        return out.toByteArray();
    }

    /**
     * assertArrayEquals passes for two nulls, so a null header or body must come back null, not
     * empty.
     */
    private static void assertBundle(ByteBundle expected, ByteBundle actual) {
        assertEquals(expected.flag, actual.flag);
        assertArrayEquals(expected.header, actual.header);
        assertArrayEquals(expected.body, actual.body);
        assertEquals(expected.version, actual.version);
    }

    @Test
    public void listOfRecordsIsWrittenAndReadBack() throws IOException {
        ByteBundle first = new ByteBundle(new byte[] {1, 2, 3}, new byte[] {9}, true, 7);
        ByteBundle second = new ByteBundle(new byte[] {4}, null, false, 2);
        byte[] bytes = writeBundles(Arrays.asList(first, second));
        // count, then each record: flag, header length and bytes, body length and bytes, version
        assertEquals(4 + (1 + 4 + 1 + 4 + 3 + 4) + (1 + 4 + 4 + 1 + 4), bytes.length);

        List<ByteBundle> read = new ListDecoderFactory(null).create(1).read(new ByteArrayInputStream(bytes));
        assertEquals(2, read.size());
        assertBundle(first, read.get(0));
        assertBundle(second, read.get(1));
    }

    @Test
    public void missingRecordAndShortReadFail() throws IOException {
        Sink<String> noRecord = new Sink<String>() {
            @Override
            public String read(InputStream inputStream) {
                return null;
            }
        };
        try {
            // The stream holds a record count but no record, and a sink that returns null makes
            // readList throw rather than add a null.
            new ListSerializer<>(noRecord).readList(new ByteArrayInputStream(new byte[] {0, 0, 0, 1}));
            fail();
        } catch (IOException e) {
            assertEquals("Missing record.", e.getMessage());
        }

        byte[] bytes = writeBundles(Collections.singletonList(new ByteBundle(new byte[] {4, 5}, null, true, 3)));
        try {
            // Cutting the last two bytes must raise EOFException, not return a partial record.
            new ListDecoderFactory(null).create(1).read(new ByteArrayInputStream(bytes, 0, bytes.length - 2));
            fail();
        } catch (EOFException expected) {
        }
    }

    @Test
    public void recordArrivingOneByteAtATimeIsReadWhole() throws IOException {
        ByteBundle bundle = new ByteBundle(new byte[] {4, 5, 6}, new byte[] {1, 2}, true, 9);
        InputStream oneByteReads = new ByteArrayInputStream(writeBundles(Collections.singletonList(bundle))) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // Each read returns at most one byte, so the decoder must keep reading until each
                // field is full.
                return super.read(b, off, Math.min(len, 1));
            }
        };
        assertBundle(bundle, new ListDecoderFactory(null).create(1).read(oneByteReads).get(0));
    }

    @Test
    public void xorDecoderDescramblesUnzipsAndParses() throws IOException {
        ByteBundle bundle = new ByteBundle(new byte[] {7, 8}, new byte[] {1}, true, 5);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(writeBundles(Collections.singletonList(bundle)));
        }
        byte[] stored = zipped.toByteArray();
        // Stored data is the serialized list gzipped, then scrambled in place; decode undoes the
        // scramble, unzips and parses.
        XorDecoder.scramble(stored);

        XorDecoder<List<ByteBundle>> decoder = new XorDecoder<>("bundles", new ListDecoderFactory(null).create(1));
        List<ByteBundle> decoded = decoder.decode(stored);
        assertEquals(1, decoded.size());
        assertBundle(bundle, decoded.get(0));

        try {
            decoder.decode(null);
            fail();
        } catch (IOException e) {
            // Failures carry the decoder's name after "Decoding: ", here "bundles".
            assertEquals("Decoding: bundles: Nothing to decode", e.getMessage());
        }
    }

    @Test
    public void uuidAdapterWritesAndReadsUuidsAndNull() throws IOException {
        UuidAdapter adapter = new UuidAdapter();
        UUID uuid = UUID.fromString("123e4567-e89b-12d3-a456-426614174000");
        // A UUID is written as a quoted JSON string and null as the literal null, both ways.
        assertEquals("\"123e4567-e89b-12d3-a456-426614174000\"", adapter.toJson(uuid));
        assertEquals(uuid, adapter.fromJson("\"123e4567-e89b-12d3-a456-426614174000\""));
        assertEquals("null", adapter.toJson(null));
        assertNull(adapter.fromJson("null"));
    }

    /**
     * The listener lives only in this frame and in the returned weak reference, so once the method
     * returns nothing holds it strongly.
     */
    private static WeakReference<BusListener<?>> addUnheldListener(ListenerRegistry registry) {
        BusListener<BusMessage> listener = new BusListener<BusMessage>() {
            @Override
            public void onEvent(BusMessage message) {
            }
        };
        registry.addListenerIfAbsent("state", listener);
        return new WeakReference<>(listener);
    }

    @Test
    public void registryDeliversMessagesAndDropsCollectedListeners() throws Exception {
        ListenerRegistry registry = new ListenerRegistry();
        Player player = new Player();
        EventForwarder forwarder = new EventForwarder(player);
        registry.addListenerIfAbsent("state", forwarder);
        // The repeated add under "state" is ignored.
        registry.addListenerIfAbsent("state", forwarder);
        registry.addListenerIfAbsent("other", forwarder);
        WeakReference<BusListener<?>> unheld = addUnheldListener(registry);
        // Up to 50 collections, 10 ms apart, until the unheld listener is gone.
        for (int i = 0; i < 50 && unheld.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(unheld.get());
        // The count is two: the forwarder and the collected listener's entry, which is still
        // counted until a notify prunes it.
        assertEquals(2, registry.countListeners("state"));

        registry.notifyListeners(new BusMessage("state"));
        CountDownLatch done = new CountDownLatch(1);
        // Waiting for a task posted after the notify relies on the background handler running
        // posts in order, so delivery has finished by then.
        AdManager.getInstance().postOnBackgroundHandler(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(1, player.handledEvents);
        // One event reached the player, and the collected entry is gone from the count.
        assertEquals(1, registry.countListeners("state"));

        registry.removeListener(forwarder);
        assertEquals(0, registry.countListeners("state"));
        assertEquals(0, registry.countListeners("other"));
        // removeListener clears the forwarder from every name, and its reverse entry, found
        // through a fresh WeakKey on the same object, is left empty.
        assertTrue(registry.namesByListener.get(new WeakKey<>(forwarder)).isEmpty());
    }

    @Test
    public void clearedWeakKeyEqualsOnlyItself() {
        WeakKey<Object> cleared = new WeakKey<>(new Object());
        cleared.clear();
        assertTrue(cleared.equals(cleared));
        // A cleared key is equal only to itself, never to a key holding a live object.
        assertFalse(cleared.equals(new WeakKey<>("live")));
    }

    @Test
    public void crashHandlersRunBeforeThePreviousDefault() {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<String> calls = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> calls.add("previous " + e.getMessage()));
        Thread.UncaughtExceptionHandler failing = (t, e) -> {
            throw new IllegalStateException();
        };
        Thread.UncaughtExceptionHandler recording = (t, e) -> calls.add("registered " + e.getMessage());
        try {
            CrashHandlerRegistry registry = CrashHandlerRegistry.getInstance();
            // Handlers are the map's keys; the throwing one must not stop the recording one or the
            // previous default.
            registry.handlers.put(failing, null);
            registry.handlers.put(recording, null);
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("crash"));
            // Registered handlers run first, then the default that was in place before.
            assertEquals(Arrays.asList("registered crash", "previous crash"), calls);

            CrashHandlerRegistry.uninstall();
            // After uninstall, only the previous default runs.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("later"));
            assertEquals("previous later", calls.get(2));
        } finally {
            CrashHandlerRegistry.uninstall();
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void fileOutputTargetWritesThenDeletes() throws IOException {
        File file = File.createTempFile("target", ".bin");
        FileOutputTarget target = new FileOutputTarget(file);
        OutputStream stream = target.openStream();
        // openStream returns the same stream until close, which sets the field to null; bytes from
        // both handles land in the file in order.
        assertSame(stream, target.openStream());
        stream.write(new byte[] {1, 2});
        target.openStream().write(3);
        target.close();
        assertNull(target.stream);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(file.toPath()));
        target.deleteFile();
        assertFalse(file.exists());

        try {
            // With no file, opening fails with IOException rather than returning a null stream.
            new FileOutputTarget(null).openStream();
            fail();
        } catch (IOException e) {
            assertEquals("No file specified", e.getMessage());
        }
    }

    @Test
    public void logEntryAndErrorResponseAsJson() throws Exception {
        JSONObject json = new LogEntry(LogTag.NETWORK, "17:40:01", "sent", 1).toJson();
        // Keys come out as timestamp, tag, level, message. A null message leaves its key out, and
        // ErrorResponse's text is JSON with only errMsg when its first argument is null.
        assertEquals("{\"timestamp\":\"17:40:01\",\"tag\":\"NETWORK\",\"level\":1,\"message\":\"sent\"}", json.toString());
        assertFalse(new LogEntry(null, "17:40:02", null, 3).toJson().has("message"));
        assertEquals("{\"errMsg\":\"denied\"}", new ErrorResponse(null, "denied").toString());
    }
}
