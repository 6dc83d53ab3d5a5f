package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a whole stream with the given codec.
 */
public final class ByteDecoder<T> {
    public final Sink<T> codec;

    public ByteDecoder(Sink<T> codec) {
        this.codec = codec;
    }

    public T decodeStream(InputStream inputStream) throws IOException {
        return codec.read(inputStream);
    }
}
