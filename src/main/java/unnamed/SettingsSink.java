package unnamed;

import android.content.Context;

/**
 * Takes the server settings and the events of an event manager.
 */
public interface SettingsSink {
    void setAppKey(String appKey, Context context);

    void saveEvent(Event event);

    void setEndpoint(String url, Context context);

    void setBatchSize(int batchSize);

    void setMinEventsToSend(int minEventsToSend);

    void setMaxEvents(int maxEvents);

    void setBlockedIds(int[] blockedIds, Context context);

    void setCollectEnabled(boolean collectEnabled);
}
