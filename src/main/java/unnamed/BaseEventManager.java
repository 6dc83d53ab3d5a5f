/*
 * Collects events on a background handler thread, buffers them in memory and a local database, and
 * uploads them in batches. start() creates the buffer, counter, thread and request builder, and
 * must run before initialize() and saveEvent(), which use them. initialize() loads the stored app
 * key, endpoint and blocked ids and opens the database. A send merges buffered and stored events,
 * caps them at maxEvents, adds user, segment, abt and global data to the common params and hands
 * the batch to an EventUploader. The static accessors take a manager and expose its fields and
 * private helpers to other classes, and the SettingsSink methods tune limits, endpoint and
 * blocking.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEventManager implements SettingsSink {
    /**
     * Events counted since the last send; shouldSendBatch compares it with batchSize, and every
     * send resets it to 0.
     */
    public int eventCount;
    public final int dbVersion;
    public final int eventIdOffset;
    public final String dbName;
    public EventDatabase eventDb;
    /**
     * Upper bound on events in one upload; mergeAndTrim writes the overflow back to the database.
     */
    public int maxEvents = 5000;
    /**
     * In-memory buffer created by start(); emptied after each persist or send.
     */
    public ArrayList<Event> pendingEvents;
    public final int maxEventsPerBatch;
    /**
     * When set, the next shouldSendBatch check passes whatever the count; sendEventBatch clears it
     * before doing anything else.
     */
    public boolean sending = false;
    public boolean enabled;
    /**
     * Event ids that isNotBlocked rejects; kept in sync with PreferenceStore.
     */
    public int[] blockedIds;
    public String userId;
    public Context context;
    public EventThread eventThread;
    public UserSegment segment;
    public boolean collectEnabled = true;
    public String appKey;
    public int environment;
    public StateHolder stateHolder;
    /**
     * Ids checked by checkNoneStatus; start() creates it empty.
     */
    public Set<Integer> noneStatusIds;
    public final int defaultMinEvents;
    public int batchSize = 100;
    public RequestBuilder requestBuilder;
    /**
     * Store name passed to PreferenceStore and EventDatabase, and the prefix of the thread name.
     */
    public String eventStoreName;
    /**
     * Minimum list size hasMinEvents accepts; setMinEventsToSend ignores values below 1.
     */
    public int minEventsToSend = 1;
    public static final String SESSION_DEPTH = "sessionDepth";
    public UserData userData;
    public final int defaultTimeoutMs;
    /**
     * Global params fill keys missing from a batch's common params; extra params are only stored
     * and returned here.
     */
    public Map<String, String> globalParams = new HashMap();
    public Map<String, String> extraParams = new HashMap();
    public final String placementKey = "placement";
    public final String providerKey = "provider";
    public final String abtKey = "abt";
    public String abtValue = "";

    public void onInitialized() {
    }

    public abstract boolean isEventValid(Event event);

    public abstract String getProviderName(int i);

    public abstract void onEventFailed(Event event);

    public BaseEventManager() {
        // Fixed values; dbName and dbVersion choose the database opened in initialize().
        this.defaultMinEvents = 1;
        this.maxEventsPerBatch = 100;
        this.defaultTimeoutMs = 5000;
        this.eventIdOffset = 90000;
        this.dbVersion = 5;
        this.dbName = "supersonic_sdk.db";
    }

    // Static accessors to the manager's state.
    public static int incrementEventCount(BaseEventManager manager) {
        // Returns the count from before the increment, as postfix ++ does.
        return manager.eventCount++;
    }

    public static void persistPendingEvents(BaseEventManager manager) {
        manager.persistAndClear();
    }

    public static Context getContext(BaseEventManager manager) {
        return manager.context;
    }

    public static EventThread getEventThread(BaseEventManager manager) {
        return manager.eventThread;
    }

    public static boolean isSending(BaseEventManager manager) {
        return manager.sending;
    }

    public static void sendEvents(BaseEventManager manager) {
        manager.sendEventBatch();
    }

    public static ArrayList getPendingEvents(BaseEventManager manager) {
        return manager.pendingEvents;
    }

    public static String getUserId(BaseEventManager manager) {
        return manager.userId;
    }

    public static boolean shouldSend(BaseEventManager manager) {
        return manager.shouldSendBatch();
    }

    public static StateHolder getStateHolder(BaseEventManager manager) {
        return manager.stateHolder;
    }

    public static boolean isCollectEnabled(BaseEventManager manager) {
        return manager.collectEnabled;
    }

    public static EventDatabase getEventDb(BaseEventManager manager) {
        return manager.eventDb;
    }

    public static boolean checkReportable(BaseEventManager manager, Event event) {
        return manager.isReportable(event);
    }

    public static boolean checkNotBlocked(BaseEventManager manager, Event event) {
        return manager.isNotBlocked(event);
    }

    /**
     * This setter and setEventCount below return the value they just assigned.
     */
    public static boolean setSending(BaseEventManager manager, boolean sending) {
        manager.sending = sending;
        return sending;
    }

    public static boolean checkMinEvents(BaseEventManager manager, ArrayList events) {
        return manager.hasMinEvents(events);
    }

    public static boolean matchesNoneStatus(BaseEventManager manager, String provider, Event event) {
        return manager.checkNoneStatus(provider, event);
    }

    public static int computeEventId(BaseEventManager manager, Event event) {
        return manager.toEventId(event);
    }

    public static int setEventCount(BaseEventManager manager, int count) {
        manager.eventCount = count;
        return count;
    }

    @Override
    public void setAppKey(String appKey, Context context) {
        // An empty key is ignored; otherwise it is persisted, and the request builder is replaced
        // only if its key differs.
        if (!TextUtils.isEmpty(appKey)) {
            this.appKey = appKey;
            PreferenceStore.saveAppKey(context, this.eventStoreName, appKey);
            updateRequestBuilder(this.appKey);
        }
    }

    private void updateRequestBuilder(String appKey) {
        // Reuses the current builder when it already holds this key; otherwise the factory builds
        // a new one with the current environment.
        if (this.requestBuilder == null || !this.requestBuilder.getAppKey().equals(appKey)) {
            this.requestBuilder = RequestBuilderFactory.create(appKey, this.environment);
        }
    }

    public synchronized void initialize(Context context, UserData userData) {
        // Falls back to the in-memory key when none is stored.
        this.appKey = PreferenceStore.getAppKey(context, this.eventStoreName, this.appKey);
        updateRequestBuilder(this.appKey);
        String endpoint = PreferenceStore.getEndpoint(context, this.eventStoreName, null);
        this.requestBuilder.setEndpoint(endpoint);
        this.eventDb = EventDatabase.getInstance(context, this.dbName, this.dbVersion);
        // Writes any buffered events to the database; pendingEvents must already exist, so start()
        // has to have run.
        persistAndClear();
        this.blockedIds = PreferenceStore.getBlockedIds(context, this.eventStoreName);
        this.userData = userData;
        this.context = context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void start() {
        // Resets the buffer and counter, so events buffered before a restart are dropped unless
        // they were persisted.
        this.pendingEvents = new ArrayList();
        this.eventCount = 0;
        // Built from the in-memory key, before initialize() loads a stored one.
        this.requestBuilder = RequestBuilderFactory.create(this.appKey, this.environment);
        this.eventThread = new EventThread(this.eventStoreName + "EventThread");
        this.eventThread.start();
        // The thread must be started first, or getLooper has no looper to give the handler.
        this.eventThread.createHandler();
        this.stateHolder = StateHolder.getInstance();
        this.userId = AppInfo.getInstance().getUserId();
        this.noneStatusIds = new HashSet();
        onInitialized();
    }

    public void flushEvents() {
        sendEventBatch();
    }

    public void sendImmediately(Event event, String url) {
        // Sends one event to the given url without buffering, counting or a result holder; any
        // exception is caught and ignored.
        try {
            ArrayList<Event> events = new ArrayList();
            events.add(event);
            new EventUploader().execute(new Object[]{this.requestBuilder.buildRequest(events, CommonParamsProvider.getInstance().getCommonParams()), url, null});
        } catch (Exception e) {
        }
    }

    public String getProvider(Event event) {
        // Reads provider from the event's JSON extra data; returns an empty string when the field
        // is absent or the data does not parse.
        try {
            return new JSONObject(event.getAdditionalData()).optString("provider", "");
        } catch (JSONException e) {
            return "";
        }
    }

    public Map<String, String> getGlobalParams() {
        return this.globalParams;
    }

    public Map<String, String> getExtraParams() {
        return this.extraParams;
    }

    public void addGlobalParams(Map<String, String> data) {
        // Entries with an existing key overwrite the old value; the same holds for addExtraParams.
        this.globalParams.putAll(data);
    }

    public void addExtraParams(Map<String, String> data) {
        this.extraParams.putAll(data);
    }

    public synchronized void setSegment(UserSegment userSegment) {
        this.segment = userSegment;
    }

    public void setAbtValue(String abt) {
        this.abtValue = abt;
    }

    public String getAbtValue() {
        return this.abtValue;
    }

    @Override
    public synchronized void saveEvent(Event event) {
        // Only posts the work, so the caller does not wait on storage; tasks run on the event
        // thread in post order.
        this.eventThread.post(new SaveEventTask(this, event));
    }

    private void persistAndClear() {
        // Writes the whole buffer to the store before emptying it, so buffered events are kept on
        // disk.
        this.eventDb.saveEvents(this.pendingEvents, this.eventStoreName);
        this.pendingEvents.clear();
    }

    private synchronized int toEventId(Event event) {
        // For example, event id 7 with the offset of 90000 gives 90007.
        return event.getEventId() + this.eventIdOffset;
    }

    private boolean shouldSendBatch() {
        // True only when enabled and either the count reached batchSize or a send was flagged;
        // with batchSize 100 and count 99 it is false unless sending is set.
        return (this.eventCount >= this.batchSize || this.sending) && this.enabled;
    }

    private boolean hasMinEvents(ArrayList<Event> events) {
        return events != null && events.size() >= this.minEventsToSend;
    }

    private void sendEventBatch() {
        // Clears the flag, the stored events, the buffer and the counter before uploading, so each
        // event ends up either in this batch or, past maxEvents, back in the database.
        this.sending = false;
        ArrayList<Event> secondaryEvents = this.eventDb.loadEvents(this.eventStoreName);
        this.eventDb.clearEvents(this.eventStoreName);
        final ArrayList<Event> streamableEvents = mergeAndTrim(this.pendingEvents, secondaryEvents, this.maxEvents);
        this.pendingEvents.clear();
        this.eventCount = 0;
        // Nothing is uploaded when both the buffer and the store were empty.
        if (streamableEvents.size() > 0) {
            JSONObject commonParams = CommonParamsProvider.getInstance().getCommonParams();
            try {
                // User data, then abt, then global params are added; a global key never replaces
                // one already present. A JSONException stops the additions, but the batch still
                // uploads.
                addUserData(commonParams);
                String abt = getAbtValue();
                if (!TextUtils.isEmpty(abt)) {
                    commonParams.put("abt", abt);
                }
                Map<String, String> globalParams = getGlobalParams();
                if (!globalParams.isEmpty()) {
                    for (Map.Entry<String, String> entry : globalParams.entrySet()) {
                        if (!commonParams.has(entry.getKey())) {
                            commonParams.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The batch list is the third argument here, while sendImmediately passes null.
            new EventUploader(new ContentHolder(this)).execute(new Object[]{this.requestBuilder.buildRequest(streamableEvents, commonParams), this.requestBuilder.getEndpoint(), streamableEvents});
        }
    }

    private ArrayList<Event> mergeAndTrim(ArrayList<Event> newEvents, ArrayList<Event> existingEvents, int maxSize) {
        // Sorts the union with EventComparator, keeps the first maxSize events and saves the rest
        // back to the database; for example 120 events with maxSize 100 send 100 and store 20.
        ArrayList<Event> mergeList = new ArrayList();
        mergeList.addAll(newEvents);
        mergeList.addAll(existingEvents);
        Collections.sort(mergeList, new EventComparator(this));
        ArrayList<Event> resultList = new ArrayList();
        if (mergeList.size() <= maxSize) {
            resultList = new ArrayList(mergeList);
        } else {
            resultList.addAll(mergeList.subList(0, maxSize));
            this.eventDb.saveEvents(mergeList.subList(maxSize, mergeList.size()), this.eventStoreName);
        }
        return resultList;
    }

    private boolean isNotBlocked(Event event) {
        // A null event, or a missing or empty blocked list, counts as not blocked; otherwise a
        // linear scan rejects any matching id.
        if (!(event == null || this.blockedIds == null || this.blockedIds.length <= 0)) {
            int eventId = event.getEventId();
            for (int i = 0; i < this.blockedIds.length; i++) {
                if (eventId == this.blockedIds[i]) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isReportable(Event event) {
        // Four fixed ids are never reportable.
        return !(event.getEventId() == 14 || event.getEventId() == 140 || event.getEventId() == 40 || event.getEventId() == 41);
    }

    public abstract boolean shouldReport(Event event);

    public abstract boolean isReady(Event event);

    public abstract boolean canShow(Event event);

    public abstract int getAdStatus(Event event);

    private synchronized boolean checkNoneStatus(String templateKey, Event event) {
        // True only when the key equals none, ignoring case, and the event's id is in
        // noneStatusIds.
        return templateKey.equalsIgnoreCase("none") && this.noneStatusIds.contains(event.getEventId());
    }

    private void addUserData(JSONObject data) {
        try {
            // Each user field is added only when set: positive age, level, IAP total and creation
            // date, non-empty gender and a non-null paying flag.
            if (this.userData != null) {
                if (this.userData.getAge() > 0) {
                    data.put("age", this.userData.getAge());
                }
                if (!TextUtils.isEmpty(this.userData.getGender())) {
                    data.put("gen", this.userData.getGender());
                }
                if (this.userData.getLevel() > 0) {
                    data.put("lvl", this.userData.getLevel());
                }
                if (this.userData.getPaying() != null) {
                    data.put("pay", this.userData.getPaying().get());
                }
                if (this.userData.getIapTotal() > 0.0d) {
                    data.put("iapt", this.userData.getIapTotal());
                }
                if (this.userData.getCreationDate() > 0) {
                    data.put("ucd", this.userData.getCreationDate());
                }
            }
            if (this.segment != null) {
                String segmentId = this.segment.getSegmentId();
                if (!TextUtils.isEmpty(segmentId)) {
                    data.put("segmentId", segmentId);
                }
                JSONObject segmentData = this.segment.getSegmentData();
                // Segment keys are copied last and overwrite any key of the same name added before
                // them.
                Iterator<String> iterator = segmentData.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    data.put(key, segmentData.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setEndpoint(String url, Context context) {
        if (!TextUtils.isEmpty(url)) {
            // The builder may not exist yet; the url is still persisted, and initialize() applies
            // the stored value later.
            if (this.requestBuilder != null) {
                this.requestBuilder.setEndpoint(url);
            }
            PreferenceStore.saveEndpoint(context, this.eventStoreName, url);
        }
    }

    @Override
    public void setBatchSize(int batchSize) {
        // Values below 1 leave the current setting unchanged; the two setters below follow the
        // same rule.
        if (batchSize > 0) {
            this.batchSize = batchSize;
        }
    }

    @Override
    public void setMinEventsToSend(int minEventsToSend) {
        if (minEventsToSend > 0) {
            this.minEventsToSend = minEventsToSend;
        }
    }

    @Override
    public void setMaxEvents(int maxEvents) {
        if (maxEvents > 0) {
            this.maxEvents = maxEvents;
        }
    }

    @Override
    public void setBlockedIds(int[] blockedIds, Context context) {
        // A null array is stored as given, and isNotBlocked then lets every event through.
        this.blockedIds = blockedIds;
        PreferenceStore.saveBlockedIds(context, this.eventStoreName, blockedIds);
    }

    @Override
    public void setCollectEnabled(boolean collectEnabled) {
        this.collectEnabled = collectEnabled;
    }

    /**
     * Background thread whose handler runs posted tasks in order; post only works after
     * createHandler has set the handler.
     */
    class EventThread extends HandlerThread {
        public Handler handler;

        public EventThread(String name) {
            super(name);
        }

        public void post(Runnable run) {
            this.handler.post(run);
        }

        public void createHandler() {
            this.handler = new Handler(getLooper());
        }
    }

}
