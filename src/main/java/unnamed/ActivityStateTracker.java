package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Records activity lifecycle events and reacts when they end in one of the sequences below.
 */
public class ActivityStateTracker extends BaseComponent {
    public final static String[] PAUSE_STOP_SAVE_START_SEQUENCE = {"paused", "stopped", "saved_instance_state", "started"};
    public final static String[] PAUSE_STOP_SEQUENCE = {"paused", "stopped"};
    public final static String[] SAVE_PAUSE_STOP_START_SEQUENCE = {"saved_instance_state", "paused", "stopped", "started"};
    public final static String[] PAUSE_SAVE_SEQUENCE = {"paused", "saved_instance_state"};
    public final static String[] SAVE_PAUSE_SEQUENCE = {"saved_instance_state", "paused"};
    public final static String[] PAUSE_SAVE_STOP_START_SEQUENCE = {"paused", "saved_instance_state", "stopped", "started"};
    /**
     * Lifecycle events in arrival order; cleared when a cycle finishes or a start breaks the
     * pattern.
     */
    public final List<String> events=new ArrayList<>();

    public ActivityStateTracker(CoreSdk sdk) {
        super(sdk);
    }

    @Override
    public void onAttach(Context context) {
        // Registers callbacks at most once. getAndSet comes last, so the flag is set only when
        // every other check passes. A context that is not an Application is replaced by its
        // application context.
        if(context!=null && Environment.isSupported() && this.config.get(SdkSettings.ACTIVITY_TRACKING).booleanValue() && !this.registered.getAndSet(true)) {
            ((Application) (!(context instanceof Application)?context.getApplicationContext():context)).registerActivityLifecycleCallbacks(new ActivityCallbacks(this));
        }
    }

    /**
     * Clear the events list.
     */
    public static void clear(ActivityStateTracker tracker) {
        tracker.clearEvents();
    }

    /**
     * Finish the cycle.
     */
    public static void finish(ActivityStateTracker tracker) {
        tracker.finishCycle();
    }

    /**
     * Records a pause.
     */
    public static void pause(ActivityStateTracker tracker) {
        tracker.recordPause();
    }

    /**
     * Records a start.
     */
    public static void start(ActivityStateTracker tracker) {
        tracker.recordStart();
    }

    /**
     * Records a saved instance state.
     */
    public static void saveInstance(ActivityStateTracker tracker) {
        tracker.recordSaveInstanceState();
    }

    /**
     * Records a stop.
     */
    public static void stop(ActivityStateTracker tracker) {
        tracker.recordStop();
    }

    /**
     * Checks whether the recorded events end with the given sequence.
     * @param events The recorded events.
     * @param sequence The sequence to be matched against.
     * @return whether the events end with the sequence.
     */
    public static boolean endsWithSequence(final List<String> events, final String[] sequence) {
        int eventCount = events.size();
        int sequenceLength = sequence.length;
        // False for an empty list, an empty pattern, or a list shorter than the pattern.
        if (eventCount == 0 || sequenceLength == 0 || eventCount < sequence.length) {
            return false;
        }
        // Compares only the tail. For example, events [a, paused, stopped] against
        // PAUSE_STOP_SEQUENCE check indices 1 and 2.
        for (int i = eventCount - sequenceLength; i < eventCount; i++) {
            if (!events.get(i).equals(sequence[i - (eventCount - sequenceLength)])) {
                return false;
            }
        }
        return true;
    }
    private void clearEvents() {
        this.events.clear();
    }

    private void finishCycle() {
        // Only one of the three full pause/stop/save/start orders ends the session; anything else
        // resets inBackground. Either way the events are cleared.
        if(endsWithSequence(this.events, PAUSE_SAVE_STOP_START_SEQUENCE) || endsWithSequence(this.events, PAUSE_STOP_SAVE_START_SEQUENCE) || endsWithSequence(this.events, SAVE_PAUSE_STOP_START_SEQUENCE)){
            endSession();
        } else {
            this.inBackground = false;
        }
        this.events.clear();
    }
    private void recordPause() {
        events.add("paused");
    }

    private void recordSaveInstanceState() {
        // A save right after pause then stop flushes the cycle before it is recorded.
        if(endsWithSequence(this.events,PAUSE_STOP_SEQUENCE)){
            flushCycle();
        }
        events.add("saved_instance_state");
    }
    private void recordStart() {
        // A start with no earlier events is ignored.
        if(this.events.isEmpty()){
            return;
        }
        String lastEvent=this.events.get(this.events.size()-1);
        // A start is recorded only after a stop or a save; otherwise the history is discarded.
        if(!("stopped".equals(lastEvent) || "saved_instance_state".equals(lastEvent))) {
            this.events.clear();
        } else {
            this.events.add("started");
        }
    }

    /**
     * Flushes the cycle if the events end with a pause and a saved instance state in either order, then adds the "stopped" event.
     */
    private void recordStop() {
        // A stop right after pause and save, in either order, flushes the cycle before it is
        // recorded.
        if(endsWithSequence(this.events,PAUSE_SAVE_SEQUENCE)||endsWithSequence(this.events,SAVE_PAUSE_SEQUENCE)) {
            flushCycle();
        }

        this.events.add("stopped");
    }

}
