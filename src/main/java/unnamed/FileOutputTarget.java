/*
 * Opens one FileOutputStream for a fixed file on first request and returns that same stream on
 * later calls until close clears it; deleteFile does nothing when no file was given.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Provides an output stream for a file.
 */
public final class FileOutputTarget extends OutputTarget {
  public final File file;

  public OutputStream stream;

  public FileOutputTarget(File file) {
    this.file = file;
  }

  @Override
  public OutputStream openStream() throws IOException {
    if (stream != null) {
      return stream;
    }
    if (file == null) {
      throw new IOException("No file specified");
    }
    stream = new FileOutputStream(file);
    return stream;
  }

  @Override
  public void close() {
    IoUtils.closeQuietly(stream);
    // Clearing the field lets a later openStream create a fresh stream, which truncates the file
    // again.
    stream = null;
  }

  @Override
  public void deleteFile() {
    if (file == null) {
      return;
    }
    file.delete();
  }
}
