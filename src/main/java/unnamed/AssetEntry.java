package unnamed;

/**
 * One asset of a native ad: its name and value.
 */
public class AssetEntry {
    public final String key;
    public final String value;

    public AssetEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
