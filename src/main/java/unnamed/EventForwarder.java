/*
 * Relays every bus message to the owning Player's handleEvent, ignoring the message's contents.
 */
package unnamed;

public final class EventForwarder implements BusListener {
    public final Player owner;

    public EventForwarder(Player owner) {
        this.owner = owner;
    }

    @Override // unnamed.BusListener
    public final void onEvent(BusMessage message) {
        Player.handleEvent(this.owner);
    }
}
