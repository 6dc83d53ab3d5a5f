package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the AppLovin core SDK object that its pieces are handed: context, settings,
 * logger, event and timing records, the current activity, the mediation service and the request
 * queue. No server or ad network is behind it.
 */
public class CoreSdk {
    public final Context context;
    public final long initTimeMillis = System.currentTimeMillis();
    public final Map<SdkSetting<?>, Object> settings = new HashMap<>();
    public final Logger logger = new Logger();
    public final AdEventTracker eventTracker = new AdEventTracker();
    public final TimingProvider timingProvider = new TimingProvider();
    public final ActivityProvider activityProvider = new ActivityProvider();
    public final MediationService mediationService = new MediationService();
    public final RequestTaskQueue queue = new RequestTaskQueue();
    /** The user ids that the app gives; null until then. */
    public String cuid;
    public String compassId;

    public CoreSdk(Context context) {
        this.context = context;
        this.timingProvider.timings.put(TimingKey.SDK_START, this.initTimeMillis);
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * The value set for the setting, or its default.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(SdkSetting<T> setting) {
        Object value = this.settings.get(setting);
        return value != null ? (T) value : setting.defaultValue;
    }

    public Logger getLogger() {
        return this.logger;
    }

    public AdEventTracker getEventTracker() {
        return this.eventTracker;
    }

    public TimingProvider getTimingProvider() {
        return this.timingProvider;
    }

    public long getInitTimeMillis() {
        return this.initTimeMillis;
    }

    public ActivityProvider getActivityProvider() {
        return this.activityProvider;
    }

    public MediationService getMediationService() {
        return this.mediationService;
    }

    public RequestTaskQueue getQueue() {
        return this.queue;
    }

    public String getCuid() {
        return this.cuid;
    }

    public String getCompassId() {
        return this.compassId;
    }
}
