package unnamed;

/**
 * A message on the listener bus, delivered to the listeners registered under its name.
 */
public class Message2 {
    public final String name;

    public Message2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
