package unnamed;

import com.applovin.mediation.MaxAdListener;

/**
 * Stands in for the AppLovin MAX wrapper around one mediated network's adapter: its placement,
 * the SDK's logger, and the listener that the adapter's calls are forwarded to.
 */
public class MediationAdapterHost {
    public final String placementId;
    public final Logger logger;

    public MediationAdapterHost(String placementId, Logger logger) {
        this.placementId = placementId;
        this.logger = logger;
    }

    public static Logger getLogger(MediationAdapterHost host) {
        return host.logger;
    }

    public static String getPlacementId(MediationAdapterHost host) {
        return host.placementId;
    }

    /**
     * The adapter's listener for one ad: it forwards to the app's MAX listener.
     */
    public static class MediationAdapterListener {
        public final MediationAdapterHost host;
        public final MaxAdListener listener;

        public MediationAdapterListener(MediationAdapterHost host, MaxAdListener listener) {
            this.host = host;
            this.listener = listener;
        }

        public static MaxAdListener getListener(MediationAdapterListener adapterListener) {
            return adapterListener.listener;
        }
    }
}
