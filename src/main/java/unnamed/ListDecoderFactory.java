package unnamed;

import java.util.List;

public final class ListDecoderFactory implements DecoderFactory<List<StoredItem>> {
    public final ItemStore parent;

    public ListDecoderFactory(ItemStore parent) {
        this.parent = parent;
    }

    @Override
    public final Decoder<List<StoredItem>> create(int i) {
        // Every call returns a new decoder, so no decoder is shared between callers.
        return new ListDecoder<>(new StoredItem.ItemDecoder());
    }
}
