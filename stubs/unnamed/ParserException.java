package unnamed;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer's ParserException as the older readers throw it (2.19.1's constructors
 * take more than a message): input that could not be parsed.
 */
public class ParserException extends IOException {

    public ParserException(String message) {
        super(message);
    }
}
