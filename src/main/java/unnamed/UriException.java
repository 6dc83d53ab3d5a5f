package unnamed;

import android.net.Uri;

/**
 * An exception that carries the {@link Uri} it relates to.
 */
public class UriException extends ParserException {

    /** The {@link Uri} this exception relates to. */
    public final Uri uri;

    /**
     * The message goes to ParserException; uri is stored as given, with no null check.
     */
    public UriException(String message, Uri uri) {
        super(message);
        this.uri = uri;
    }

}
