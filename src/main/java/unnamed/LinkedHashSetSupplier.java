/*
 * Guava Supplier that builds a new, empty LinkedHashSet on every get, so callers never share a set
 * and iteration follows insertion order.
 */
package unnamed;

import com.google.common.base.Supplier;

import java.util.LinkedHashSet;

public class LinkedHashSetSupplier implements Supplier {
    public final ObjectFactory factory;

    public LinkedHashSetSupplier(final ObjectFactory factory) {
        this.factory = factory;
    }

    @Override
    public Object get() {
        return new LinkedHashSet();
    }
}
