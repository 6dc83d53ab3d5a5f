/*
 * Provides lookups of long, string and byte-array values by key, each taking a default value, plus
 * a check for whether a key is present.
 */
package unnamed;

public interface KeyValueStore {
    String PREFIX = "exo_";

    boolean contains(String key);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    byte[] getBytes(String key, byte[] defaultValue);
}
