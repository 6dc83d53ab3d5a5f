package unnamed;

/**
 * Gives the serializer for a given format version.
 */
public interface DecoderFactory<T> {
    Sink<T> create(int version);
}
