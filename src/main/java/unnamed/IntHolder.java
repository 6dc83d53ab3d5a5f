package unnamed;

/**
 * Holder for primitive integer values.
 */
public final class IntHolder {

    /**
     * Mutable and unsynchronized; 0 until set.
     */
    public int value;

}
