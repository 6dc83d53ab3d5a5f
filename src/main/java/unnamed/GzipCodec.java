/*
 * Inflates a whole gzip stream into memory by reading it through a GZIPInputStream 4096 bytes at a
 * time into a growing buffer, then returns every byte as one array.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Reads a gzip stream to the end and gives its uncompressed bytes.
 */
public final class GzipCodec implements Sink<byte[]> {
    @Override
    public byte[] read(InputStream inputStream) throws IOException {
        // The constructor reads the gzip header at once, so input that is not gzip fails here with
        // an IOException.
        GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = gzipInputStream.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
