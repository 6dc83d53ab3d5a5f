package unnamed;

import java.io.IOException;

/**
 * An IOException carrying either a message or a cause.
 */
public final class IoWrapperException extends IOException {
  public IoWrapperException(String reason) {
    super(reason);
  }

  /**
   * Wraps a lower-level failure so callers only need to handle IOException.
   */
  public IoWrapperException(Throwable cause) {
    super(cause);
  }
}
