package unnamed;

import android.app.Activity;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stands in for the AppLovin mediation service. There are no ad networks here: an adapter asked
 * to start is only recorded as started.
 */
public class MediationService {
    public final Set<MediationAdapter> initializedAdapters = new LinkedHashSet<>();

    public synchronized void initializeAdapter(MediationAdapter adapter, Activity activity) {
        this.initializedAdapters.add(adapter);
    }
}
