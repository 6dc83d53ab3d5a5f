package unnamed;

/**
 * The server settings of one mediation instance.
 */
public class InstanceSettings {
}
