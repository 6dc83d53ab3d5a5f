package unnamed;

/**
 * What failed in a native ad: its fetch or a click.
 */
public enum ErrorType {
    FETCH, CLICK
}
