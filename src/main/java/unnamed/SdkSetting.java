package unnamed;

/**
 * One SDK setting: its name and the value it has until one is set.
 */
public final class SdkSetting<T> {
    public final String name;
    public final T defaultValue;

    public SdkSetting(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
