package unnamed;

import com.applovin.impl.sdk.AppLovinAdBase;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * The statistics of each ad (a null ad is one too): the last value of each key, and a count for
 * events tracked without a value.
 */
public class AdEventTracker {
    public final Map<AppLovinAdBase, Map<AdEventKey, Long>> stats = new HashMap<>();

    private Map<AdEventKey, Long> statsOf(AppLovinAdBase ad) {
        Map<AdEventKey, Long> adStats = this.stats.get(ad);
        if (adStats == null) {
            adStats = new EnumMap<>(AdEventKey.class);
            this.stats.put(ad, adStats);
        }
        return adStats;
    }

    public synchronized void track(AdEventKey key, long value, AppLovinAdBase ad) {
        statsOf(ad).put(key, value);
    }

    public synchronized void trackEvent(AdEventKey key, AppLovinAdBase ad) {
        Long count = statsOf(ad).get(key);
        statsOf(ad).put(key, count == null ? 1 : count + 1);
    }
}
