/*
 * Mutable holder exposing a single SettingsStore reference through a public field.
 */
package unnamed;

public final class SettingsHolder {
    public SettingsStore settings;
}
