package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

/**
 * The agent's component callbacks; the agent keeps nothing per configuration or memory level.
 */
public final class AgentComponentCallbacks implements ComponentCallbacks2 {
    public final AgentLifecycleManager manager;

    public AgentComponentCallbacks(AgentLifecycleManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
