package unnamed;

/**
 * The agent's reporting was switched on or off; posted on the listener bus under {@link #NAME}.
 */
public class ReportingEvent extends BusMessage {
    public static final String NAME = "com.flurry.android.sdk.ReportingEvent";

    public enum State {
        ENABLED, DISABLED
    }

    public final State state;

    public ReportingEvent(State state) {
        super(NAME);
        this.state = state;
    }
}
