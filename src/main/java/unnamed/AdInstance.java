package unnamed;

import java.util.Map;

/**
 * One mediated ad instance: its id, name, network params and settings.
 */
public class AdInstance {
    public final String instanceId;
    public final String instanceName;
    public final Map<String, String> params;
    public final InstanceSettings settings;

    public AdInstance(String instanceId, String instanceName, Map<String, String> params, InstanceSettings settings) {
        this.instanceId = instanceId;
        this.instanceName = instanceName;
        this.params = params;
        this.settings = settings;
    }
}
