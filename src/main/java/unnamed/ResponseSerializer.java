/*
 * Drains an input stream into one byte array in 8192-byte chunks until end of stream, and leaves
 * the stream open.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a response body as bytes.
 */
public final class ResponseSerializer implements Sink<byte[]> {
    @Override
    public byte[] read(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = inputStream.read(buffer)) != -1; ) {
            // A read may fill less than the buffer, so only its n bytes are copied.
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
