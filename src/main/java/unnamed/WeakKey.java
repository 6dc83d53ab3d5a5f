package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class WeakKey<T> extends WeakReference<T> {

    public WeakKey(T t) {
        super(t);
    }

    public final boolean equals(Object obj) {
        T t = get();
        // Compares referents, so this equals another reference or a plain object holding an equal
        // value. Once the referent is cleared, this equals only itself, as in hashCode.
        return t == null ? this == obj
                : obj instanceof Reference ? t.equals(((Reference) obj).get()) : t.equals(obj);
    }

    public final int hashCode() {
        T t = get();
        // Once the referent is cleared, this falls back to the reference's identity hash.
        return t == null ? super.hashCode() : t.hashCode();
    }
}
