// Stand-in for the SDK object that holds a player.
package unnamed;

public class PlayerHolder {
    public Player player;
}
