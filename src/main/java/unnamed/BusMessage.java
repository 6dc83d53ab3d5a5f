package unnamed;

/**
 * A message on the listener bus, delivered to the listeners registered under its name.
 */
public class BusMessage {
    public final String name;

    public BusMessage(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
