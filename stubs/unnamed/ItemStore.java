// Stand-in for the SDK's store that owns a ListDecoderFactory; none of its members is called.
package unnamed;

public class ItemStore {
}
