package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * The start-up timings recorded so far; one not recorded reads 0.
 */
public class TimingProvider {
    public final Map<TimingKey, Long> timings = new EnumMap<>(TimingKey.class);

    public long getTiming(TimingKey key) {
        Long value = this.timings.get(key);
        return value != null ? value : 0;
    }
}
