package unnamed;

import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * A {@link DataOutputStream} that does not pass through calls to
 * {@link #close()}.
 */
public final class NonClosingDataOutputStream extends DataOutputStream {

    public final Sink owner;

    /**
     * close() is a no-op, so the wrapped stream stays open and must be closed by whoever supplied
     * it.
     */
    public NonClosingDataOutputStream(Sink owner, final OutputStream out) {
        super(out);
        this.owner = owner;
    }

    /**
     * Overridden to suppress calls to {@link DataOutputStream#close()}.
     */
    @Override
    public final void close() {
        // No-op.
    }

}
