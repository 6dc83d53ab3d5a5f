// Stand-in for the SDK's factory that owns a LinkedHashSetSupplier; none of its members is called.
package unnamed;

public class ObjectFactory {
}
