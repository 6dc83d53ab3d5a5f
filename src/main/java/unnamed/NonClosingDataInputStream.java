package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * A {@link DataInputStream} that does not pass through calls to
 * {@link #close()}.
 */
public final class NonClosingDataInputStream extends DataInputStream {

    public final Sink owner;

    /**
     * close() is a no-op, so the wrapped stream stays open and must be closed by whoever supplied
     * it.
     */
    public NonClosingDataInputStream(final Sink owner, InputStream in) {
        super(in);
        this.owner = owner;
    }

    /**
     * Overridden to suppress calls to {@link DataInputStream#close()}.
     */
    @Override
    public final void close() {
        // No-op.
    }

}
