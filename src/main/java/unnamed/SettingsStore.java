package unnamed;

/**
 * A store of SDK settings.
 */
public interface SettingsStore {
}
