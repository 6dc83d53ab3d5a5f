/*
 * Holds one mediation instance's server configuration: id, name, string parameters and settings.
 * These are set once in the constructor and read through getters. The params map is kept as the
 * reference given, so later changes made by its owner show through here.
 */
package unnamed;

import java.util.Map;

/**
 * The configuration of one mediation instance, as the server gives it.
 */
public class InstanceConfig {
    public final String instanceId;
    public final String instanceName;
    public final Map<String, String> params;
    public final InstanceSettings settings;

    public InstanceConfig(String instanceId, String instanceName, Map<String, String> params, InstanceSettings settings) {
        this.instanceId = instanceId;
        this.instanceName = instanceName;
        this.params = params;
        this.settings = settings;
    }

    public String getInstanceId() {
        return this.instanceId;
    }

    public String getInstanceName() {
        return this.instanceName;
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    public InstanceSettings getSettings() {
        return this.settings;
    }
}
