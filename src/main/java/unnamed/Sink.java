package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes one kind of object on a stream. The callers name the same two operations
 * read/write, deserialize/serialize and parse, so each name hands on to the other: an
 * implementation overrides one reading and one writing method.
 */
public interface Sink<T> {
    default T read(InputStream inputStream) throws IOException {
        return deserialize(inputStream);
    }

    default T deserialize(InputStream inputStream) throws IOException {
        return read(inputStream);
    }

    default T parse(InputStream inputStream) throws IOException {
        return read(inputStream);
    }

    default void write(OutputStream outputStream, T obj) throws IOException {
        serialize(outputStream, obj);
    }

    default void serialize(OutputStream outputStream, T obj) throws IOException {
        write(outputStream, obj);
    }
}
