/*
 * Abstract download destination: subclasses open the output stream, close it and delete the
 * written file.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Where a download is written.
 */
public abstract class OutputTarget {
    public abstract OutputStream openStream() throws IOException;

    public abstract void close();

    public abstract void deleteFile();
}
