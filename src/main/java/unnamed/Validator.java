package unnamed;

/**
 * Checks the ids that requests carry.
 */
public final class Validator {
    private Validator() {
    }

    /**
     * A value is valid when it has a character that is not blank.
     */
    public static boolean isValid(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
