/*
 * Factory that, for every version, returns a new list serializer wrapping a new
 * ByteBundleSerializer, so each list element uses that bundle layout.
 */
package unnamed;

import java.util.List;

public final class ListDecoderFactory implements DecoderFactory<List<ByteBundle>> {
    public final ItemStore parent;

    public ListDecoderFactory(ItemStore parent) {
        this.parent = parent;
    }

    @Override
    public final Sink<List<ByteBundle>> create(int version) {
        return new ListSerializer<>(new ByteBundle.ByteBundleSerializer());
    }
}
